/*
 * Shows a non-cancelable loading dialog over the activity and closes it after the given seconds or
 * on an earlier dismiss.
 */
package com.dradato.playlet.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * A short "loading" notice that closes itself after the given number of seconds.
 */
public class LoadingHelper {

    private final Activity activity;
    private AlertDialog dialog;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(int seconds) {
        if (activity.isFinishing()) return;
        dialog = new AlertDialog.Builder(activity).setMessage("加载中...").setCancelable(false).create();
        dialog.show();
        // Multiplied as long, so 3 seconds gives 3000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, seconds * 1000L);
    }

    public void dismiss() {
        // The reference is cleared even when the activity is already destroyed.
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) dialog.dismiss();
        dialog = null;
    }
}
