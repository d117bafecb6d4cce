package com.dradato.playlet.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The app's background service. Binding returns a Binder whose getService() hands this instance
 * to the binder (MainActivity keeps it in a field).
 */
public class AppService extends Service {

    public class LocalBinder extends Binder {
        public AppService getService() {
            return AppService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
