package com.dradato.playlet.data;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Whether this build may still be used: its version code must reach the lowest one the server's
 * settings accept (AppConfig "min_version_code"; 0 or no answer yet accepts any build).
 */
public class VersionChecker {

    /** Check against the settings in hand. */
    public static final int CHECK_LOCAL = 0;
    /** Also ask the server again, so the next check uses its latest answer. */
    public static final int CHECK_SERVER = 1;

    private final Activity activity;

    public VersionChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isVersionValid() {
        return versionCode() >= AppConfig.getInstance().getMinVersionCode();
    }

    public void setCheckType(int type) {
        if (type == CHECK_SERVER) {
            AppConfig.getInstance().refresh(activity);
        }
    }

    @SuppressWarnings("deprecation")
    private long versionCode() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
