package com.dradato.playlet;

import android.app.Application;

import com.dradato.playlet.utils.CommonConfig;
import com.dradato.playlet.utils.LogUtils;
import com.dradato.playlet.utils.Utils;

/**
 * The application: a process-wide context for helpers, and what must be ready before the first
 * screen (log files, channel, device identity). The cache folders are made by MainActivity, after
 * its first-install check (no conf folder yet).
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LogUtils.init(CommonConfig.getLogPath());
        AppConstants.channel = Utils.getAppChannel();
        AppInfo.getInstance().initialize();
    }
}
