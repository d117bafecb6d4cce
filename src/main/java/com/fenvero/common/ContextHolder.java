package com.fenvero.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * Holds the application context, the SDK config (device and app fields sent with each report) and
 * the signed-in account. {@link #init(Context)} must run once before reports are sent; until then
 * {@link #getSdkConfig()} is null.
 */
public class ContextHolder {
    private static volatile ContextHolder instance;

    private Context context;
    private SdkConfig sdkConfig;
    private final Account account = new Account();

    public static ContextHolder getInstance() {
        if (instance == null) {
            synchronized (ContextHolder.class) {
                if (instance == null) {
                    instance = new ContextHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context and fills the config from the device and the package. Later
     * calls with the same application keep the config already built.
     */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sdkConfig != null && app == this.context) {
            return;
        }
        this.context = app;
        SdkConfig config = new SdkConfig(this.context);
        config.setAndroidId(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID));
        config.setDeviceId(config.getAndroidId());
        config.setModel(Build.MODEL);
        config.setBrand(Build.BRAND);
        config.setOsid("android");
        config.setLg(Locale.getDefault().getLanguage());
        config.setUag(System.getProperty("http.agent"));
        config.setAppid(this.context.getPackageName());
        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            config.setVersion(info.versionName);
        } catch (Exception ignored) {
        }
        sdkConfig = config;
    }

    public Context getContext() {
        return context;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public Account getAccount() {
        return account;
    }
}
