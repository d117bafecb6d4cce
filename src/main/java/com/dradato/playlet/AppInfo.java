/*
 * Holds process-wide device and app identity values in one lazily created shared instance, plus a
 * clock offset against the server. initialize() fills the public fields from the package manager,
 * Build constants, screen size, the WebView user agent and any stored identity. It also appends
 * the device brand and model it read to PersonalInfoStore's device-info and device-brand lists.
 * Until initialize() runs, only accessToken and the static signature strings hold values.
 * setServerTime() stores a server timestamp in seconds and derives the offset that
 * getAdjustedTime() adds to the local clock.
 */
package com.dradato.playlet;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dradato.baseutils.date.DateUtil;
import com.dradato.playlet.aiui.activity.personal.PersonalInfoStore;
import com.dradato.playlet.data.IdentityManager;
import com.dradato.playlet.network.bean.PersonalInfo;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.SignatureUtils;
import com.dradato.playlet.utils.Utils;

import java.util.List;

public class AppInfo {

    private static AppInfo instance;
    public String deviceId;
    public String extraInfo;
    public String versionName;
    public String channel;
    public String platform;
    public String language;
    public String deviceInfo;
    public String userAgent;
    /**
     * Read once from SPUtils when the shared instance is constructed; later changes to the stored
     * token are not reflected in this field.
     */
    public String accessToken = (String) SPUtils.get("access_token", "");

    private long serverTime;
    private long timeOffset; // 服务器时间减本地时间（秒）  timeOffset = serverTime - deviceTime
    public  static String sha1Signature = "";
    public static String md5Signature = "";

    /**
     * Looks up the app's own PackageInfo and returns its versionName, or null when the lookup
     * throws NameNotFoundException.
     */
    private String getVersionName() {
        try {
            String pkName = BaseApplication.getInstance().getPackageName();
            return BaseApplication.getInstance().getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates the instance on first call and returns that same object afterwards; construction
     * only reads the access token, so callers must run initialize() before reading the other
     * fields.
     */
    public static AppInfo getInstance() {
        if (instance == null)
            instance = new AppInfo();
        return instance;
    }

    public void initialize() {

        // Both signature strings come from the SignatureUtils instance for the application context
        // and are kept in static fields, so every reference to AppInfo sees the same values.
        sha1Signature = SignatureUtils.getInstance(BaseApplication.getInstance()).getSHA1SignatureStr();
        md5Signature = SignatureUtils.getInstance(BaseApplication.getInstance()).getMD5SignatureStr();

        // A stored identity from IdentityManager takes precedence; only when none exists is the id
        // derived from the device through Utils.
        if (IdentityManager.getInstance().hasIdentity()) {
            deviceId = IdentityManager.getInstance().identity;
        } else {
            deviceId = Utils.getDeviceId(BaseApplication.getInstance());
        }

        versionName = getVersionName();
        platform = "android";
        language = "zh_hans";
        String deviceBrand = Build.BRAND;
        String deviceProduct = Build.PRODUCT;
        String deviceModel = Build.MODEL;
        String systemVersion = Build.VERSION.RELEASE;
        String screenSize = Utils.getScreenW(BaseApplication.getInstance()) + "*" + Utils.getScreenH(BaseApplication.getInstance());
        // Values are joined with '|' in the order brand, product, model, OS release, screen; e.g.
        // brand "abc", product "p1", model "m2", release "12" and a 1080 by 2400 screen give
        // "abc|p1|m2|12|1080*2400".
        deviceInfo = deviceBrand + "|" + deviceProduct + "|" + deviceModel + "|" + systemVersion + "|" + screenSize;

        // From API 17 the default user agent can be read without a view; older releases read it
        // from the settings of a temporary WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userAgent = WebSettings.getDefaultUserAgent(BaseApplication.getInstance());
        } else {
            WebView webView = new WebView(BaseApplication.getInstance());
            userAgent = webView.getSettings().getUserAgentString();
        }
        // 记录已读取的设备品牌和型号
        List<PersonalInfo> infoList = PersonalInfoStore.getInstance().getList(PersonalInfoStore.TYPE_DEVICE_INFO);
        PersonalInfo brandInfo = new PersonalInfo();
        // time is the current second formatted as a Chinese date-time string, while timestamp
        // keeps milliseconds as text; each comes from its own clock read, so the two can differ
        // slightly.
        brandInfo.time = DateUtil.formatTimestamp("" + (System.currentTimeMillis() / 1000), "yyyy年MM月dd日  HH:mm:ss");
        brandInfo.content = deviceBrand;
        brandInfo.timestamp = "" + System.currentTimeMillis();
        infoList.add(brandInfo);

        PersonalInfo modelInfo = new PersonalInfo();
        modelInfo.time = DateUtil.formatTimestamp("" + (System.currentTimeMillis() / 1000), "yyyy年MM月dd日  HH:mm:ss");
        modelInfo.content = deviceModel;
        modelInfo.timestamp = "" + System.currentTimeMillis();
        infoList.add(modelInfo);
        // Entries are appended to whatever list is already stored, so every initialize() call adds
        // another brand and model pair.
        PersonalInfoStore.getInstance().saveList(PersonalInfoStore.TYPE_DEVICE_INFO, infoList);

        // The brand is also recorded a second time, in a list of its own type.
        infoList = PersonalInfoStore.getInstance().getList(PersonalInfoStore.TYPE_DEVICE_BRAND);
        brandInfo = new PersonalInfo();
        brandInfo.time = DateUtil.formatTimestamp("" + (System.currentTimeMillis() / 1000), "yyyy年MM月dd日  HH:mm:ss");
        brandInfo.content = deviceBrand;
        brandInfo.timestamp = "" + System.currentTimeMillis();
        infoList.add(brandInfo);
        PersonalInfoStore.getInstance().saveList(PersonalInfoStore.TYPE_DEVICE_BRAND, infoList);

        try {
            ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager().getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // The channel comes from the application's manifest meta-data; if the package lookup
            // throws NameNotFoundException, channel stays null.
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * time is in seconds; e.g. a server time of 1000000 with a local clock at 999990 gives an
     * offset of 10.
     */
    public void setServerTime(long time) {
        serverTime = time;
        long systemTime = System.currentTimeMillis() / 1000;
        timeOffset = time - systemTime;
    }

    public long getServerTime() {
        return serverTime;
    }


    /**
     * Local seconds shifted by the last recorded offset; before any setServerTime() call the
     * offset is 0, so this returns plain local time in seconds.
     */
    public long getAdjustedTime() {
        return timeOffset + (System.currentTimeMillis() / 1000);
    }
}
