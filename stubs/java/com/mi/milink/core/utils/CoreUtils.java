// Stand-in for Xiaomi MiLink core (not on Maven Central): gives the system ConnectivityManager of the
// context set with init(), or else of the running Application.
package com.mi.milink.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public final class CoreUtils {
    private static volatile Context appContext;

    private CoreUtils() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ConnectivityManager getConnectivityManager() {
        Context context = appContext;
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
                return null;
            }
        }
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
