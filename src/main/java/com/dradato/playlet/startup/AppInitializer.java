package com.dradato.playlet.startup;

import com.dradato.playlet.common.log.util.AppLogger;
import com.dradato.playlet.utils.CommonConfig;
import com.dradato.playlet.utils.LogUtils;
import com.dradato.playlet.utils.Utils;

/**
 * Start-up work that needs storage: called by MainActivity once storage is ready (again on
 * "init_sdcard"). Makes the cache folders and points the log files into them.
 */
public class AppInitializer {

    private static boolean initialized;

    public static synchronized void initialize() {
        Utils.createCacheDirectory();
        LogUtils.init(CommonConfig.getLogPath());
        if (!initialized) {
            initialized = true;
            AppLogger.log("AppInitializer.initialize");
        }
    }
}
