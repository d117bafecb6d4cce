package com.dradato.playlet.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.dradato.playlet.BaseApplication;
import com.dradato.playlet.utils.SPUtils;
import com.fenvero.common.callback.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's settings for this app, filled from the config call
 * ({@link RemoteApiManager#getConfig}). The last answer is kept (SPUtils "app_config") so a start
 * without the server uses it; the values below stand until a first answer arrives.
 */
public class AppConfig {

    public static final String APP_CODE = "aidjtw";
    static final String KEY_CONFIG = "app_config";

    private static volatile AppConfig instance;

    private String configText = "";
    private JSONObject config = new JSONObject();

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                    instance.refresh(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }

    private AppConfig() {
        config();
    }

    /** The settings last stored (the stored answer is the one source of truth). */
    synchronized JSONObject config() {
        String text = (String) SPUtils.get(KEY_CONFIG, "{}");
        if (!text.equals(configText)) {
            configText = text;
            try {
                config = new JSONObject(text);
            } catch (JSONException e) {
                config = new JSONObject();
            }
            SortInfoRepository.getInstance().fill(config);
        }
        return config;
    }

    /** Asks the server for the settings again; the answer replaces the current ones. */
    public void refresh(Context context) {
        if (context == null) return;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // RemoteApiManager binds a Handler when first built: build and call it on the main thread.
        new Handler(Looper.getMainLooper()).post(() ->
                RemoteApiManager.getInstance(app).getConfig(app, APP_CODE, versionName(app), new ResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject answer = new JSONObject(data).getJSONObject("data");
                            SPUtils.put(KEY_CONFIG, answer.toString());
                            config();
                        } catch (JSONException ignored) {
                        }
                    }
                }));
    }

    static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Lowest version code the server still accepts (0 = any). */
    public int getMinVersionCode() {
        return config().optInt("min_version_code", 0);
    }

    public boolean isBannerEnabled() {
        return config().optBoolean("banner_enabled", false);
    }

    public boolean isShowBanner() {
        return isBannerEnabled();
    }

    public boolean isShowYearEnd() {
        return config().optBoolean("show_year_end", false);
    }

    public boolean isFeatureEnabled() {
        return config().optBoolean("feature_enabled", false);
    }

    public boolean isVipCouponStyle() {
        return config().optBoolean("vip_coupon_style", false);
    }

    public boolean isOilPackEnabled() {
        return config().optBoolean("oil_pack_enabled", false);
    }

    public String getEquityPicUrl() {
        return config().optString("equity_pic_url", "");
    }

    public String getPcLink() {
        return config().optString("pc_link", "");
    }

    public List<String> getServiceChannels() {
        JSONArray array = config().optJSONArray("service_channels");
        if (array == null) return null;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
        return list;
    }

    public int getMaxTextLength() {
        return config().optInt("max_text_length", 3000);
    }

    public int getCopyMaxLength() {
        return config().optInt("copy_max_length", 500);
    }

    public int getMaxHistoryCount() {
        return config().optInt("max_history_count", 10);
    }

    /** Largest video the link/local creation tools upload, in bytes. */
    public long getMaxUploadSize() {
        return config().optLong("max_upload_size", 200L * 1024 * 1024);
    }

    /** Largest local file the extraction tool takes, in bytes. */
    public long getMaxFileSize() {
        return config().optLong("max_file_size", 200L * 1024 * 1024);
    }

    public String getTencentAppId() {
        return config().optString("tencent_app_id", "");
    }

    public String getTencentSecretId() {
        return config().optString("tencent_secret_id", "");
    }

    public String getTencentSecretKey() {
        return config().optString("tencent_secret_key", "");
    }
}
