package com.dradato.playlet.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dradato.playlet.AppInfo;
import com.dradato.playlet.BaseApplication;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.R;
import com.dradato.playlet.billing.callback.UserToolCallback;
import com.dradato.playlet.billing.listener.WriteRequestCallback;
import com.dradato.playlet.common.log.util.AppLogger;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.VipManager;
import com.fenvero.common.callback.ItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared helpers: navigation (sign-in, VIP centre, permissions, service), the free-use gates,
 * tips, view helpers, device facts, and the ButterKnife lookups the _ViewBinding classes call.
 */
public class Utils {

    /** Tool runs (video/audio tools, link parsing) a non-VIP user gets per day. */
    public static final int DAILY_FREE_TOOL_USES = 3;
    /** Copy extractions a non-VIP user gets per day. */
    public static final int DAILY_FREE_COPY_EXTRACTIONS = 3;
    /** Template writings a non-VIP user gets in all (the trial). */
    public static final int TRIAL_WRITES = 3;
    /** Longest side, in pixels, of an image sent for AI drawing. */
    public static final int MAX_IMAGE_SIDE = 2048;
    /** Request code of the permission / all-files-access screen. */
    public static final int REQUEST_PERMISSION = 1000;

    public static final String KEY_TOOLS_RESTRICT = "TOOLS_RESTRICT";
    public static final String KEY_REMOVE_COPY_EXTRACTION = "RemoveCopyExtraction";

    /** The VIP centre screen (reads the tab from extra "key"). */
    public static final String VIP_CENTER = "com.dradato.playlet.aiui.activity.mine.VipCenterActivity2";

    private static long lastClickTime;

    // ---- ButterKnife lookups used by the _ViewBinding classes ----

    public static View findRequiredView(View source, int id, String who) {
        return butterknife.internal.Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return butterknife.internal.Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return butterknife.internal.Utils.castView(view, id, who, cls);
    }

    // ---- navigation ----

    /** Signs in through the sign-in service. */
    public static void goLogin(Activity activity) {
        if (activity == null) {
            return;
        }
        UmengEvents.getInstance().login(activity);
    }

    /** Opens the VIP centre on the given tab (0 = VIP plans). */
    public static void goVipCenter(Context context, int tab) {
        Intent intent = new Intent().setClassName(context, VIP_CENTER);
        intent.putExtra("key", tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Tells why the permissions are needed, then asks for them: all-files access through its
     * settings screen, others through the system request (request code 1000 either way).
     */
    public static void goPermission(Activity activity, ArrayList<String> reasons, ArrayList<String> permissions) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        StringBuilder message = new StringBuilder();
        if (reasons != null) {
            for (String reason : reasons) {
                if (message.length() > 0) {
                    message.append('\n');
                }
                message.append(reason);
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.core_permission_title)
                .setMessage(message.toString())
                .setNegativeButton(R.string.core_cancel, null)
                .setPositiveButton(R.string.core_go_grant, (d, w) -> requestPermissions(activity, permissions))
                .show();
    }

    private static void requestPermissions(Activity activity, ArrayList<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return;
        }
        ArrayList<String> runtime = new ArrayList<>();
        for (String permission : permissions) {
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, REQUEST_PERMISSION);
                } else {
                    runtime.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    runtime.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            } else {
                runtime.add(permission);
            }
        }
        if (!runtime.isEmpty()) {
            ActivityCompat.requestPermissions(activity, runtime.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    /**
     * Opens the WeChat customer-service chat; a toast when WeChat is not installed.
     */
    public static void goService(int type, Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.core_wx_app_id), true);
        if (!api.isWXAppInstalled()) {
            com.dradato.baseutils.utils.ToastUtils.show(activity, activity.getString(R.string.core_wx_not_installed));
            return;
        }
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = activity.getString(R.string.core_wx_corp_id);
        req.url = activity.getString(R.string.core_wx_service_url);
        api.sendReq(req);
    }

    // ---- gates ----

    /**
     * Runs the tool when the user is VIP or has free tool uses left today; otherwise offers the
     * VIP centre. A finished run is counted by {@link #toolUsedSuccessfully()}.
     */
    public static void userTools(Activity activity, UserToolCallback callback) {
        if (VipManager.getInstance().isVip() || (int) SPUtils.get(KEY_TOOLS_RESTRICT, 0) < DAILY_FREE_TOOL_USES) {
            callback.onAllowed();
            return;
        }
        showVipTip(activity, activity.getString(R.string.core_tool_limit));
    }

    /** Counts one finished tool run against a non-VIP user's daily free uses. */
    public static void toolUsedSuccessfully() {
        if (!VipManager.getInstance().isVip()) {
            SPUtils.put(KEY_TOOLS_RESTRICT, (int) SPUtils.get(KEY_TOOLS_RESTRICT, 0) + 1);
        }
    }

    /**
     * True (and the VIP offer shown) when a non-VIP user has used today's free copy extractions.
     */
    public static boolean limitToRemoveCopyExtraction(Activity activity) {
        if (VipManager.getInstance().isVip()
                || (int) SPUtils.get(KEY_REMOVE_COPY_EXTRACTION, 0) < DAILY_FREE_COPY_EXTRACTIONS) {
            return false;
        }
        showVipTip(activity, activity.getString(R.string.core_extraction_limit));
        return true;
    }

    public static boolean limitToRemoveCopyExtraction(Fragment fragment) {
        return limitToRemoveCopyExtraction(fragment.requireActivity());
    }

    /**
     * Quota of template writings: VIP writes freely; others get {@link #TRIAL_WRITES} in all,
     * then code 5 (trial over, go VIP).
     */
    public static void writeRequestHelp(int count, WriteRequestCallback callback) {
        if (VipManager.getInstance().isVip()) {
            callback.onSuccess(count);
            return;
        }
        CommonSetting setting = CommonSetting.instance();
        int consumed = setting.getConsumeNums();
        if (consumed + count > TRIAL_WRITES) {
            callback.onError(5);
            return;
        }
        setting.setConsumeNums(consumed + count);
        callback.onSuccess(count);
    }

    private static void showVipTip(Activity activity, String message) {
        showTip(activity, message, activity.getString(R.string.core_cancel), activity.getString(R.string.core_open_vip), position -> {
            if (position == 1) {
                goVipCenter(activity, 0);
            }
        });
    }

    // ---- dialogs ----

    /**
     * A tip with two buttons; listener gets 0 for cancel, 1 for ok.
     */
    public static void showTip(Activity activity, String msg, String cancel, String ok, ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setNegativeButton(cancel, (d, w) -> {
                    if (listener != null) {
                        listener.onItemsClick(0);
                    }
                })
                .setPositiveButton(ok, (d, w) -> {
                    if (listener != null) {
                        listener.onItemsClick(1);
                    }
                })
                .show();
    }

    /**
     * Confirmation before paying with the given type (1 WeChat, else Alipay); listener gets 1 to
     * go on.
     */
    public static void showPayTip(Activity activity, int payType, ItemClickListener listener) {
        String way = activity.getString(payType == 1 ? R.string.core_pay_wechat : R.string.core_pay_alipay);
        showTip(activity, activity.getString(R.string.core_pay_tip, way),
                activity.getString(R.string.core_cancel), activity.getString(R.string.core_confirm), listener);
    }

    /**
     * Shows the flagged words in red inside the input (its text set to text).
     */
    public static void illegalMessageCode(List<String> words, EditText editText, String text) {
        if (editText == null || text == null) {
            return;
        }
        editText.setText(text);
        Editable editable = editText.getText();
        if (words == null || editable == null) {
            return;
        }
        for (String word : words) {
            if (word == null || word.isEmpty()) {
                continue;
            }
            int from = text.indexOf(word);
            while (from >= 0) {
                editable.setSpan(new ForegroundColorSpan(Color.RED), from, from + word.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = text.indexOf(word, from + word.length());
            }
        }
    }

    // ---- views ----

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True when the text box has more text than it shows, so it scrolls vertically. */
    public static boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        if (editText.getLayout() == null) {
            return false;
        }
        int range = editText.getLayout().getHeight();
        int extent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int difference = range - extent;
        if (difference == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < difference - 1;
    }

    /** True when called again within ms of the last call that returned false. */
    public static boolean isFastDoubleClick(int ms) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Transparent status bar with the title view pushed below it, dark icons. */
    public static void setStatusBar(Activity activity, View titleView) {
        ImmersionBar.with(activity).titleBar(titleView).statusBarDarkFont(true).init();
    }

    /** Drawable below the text, width x height in dp (-1: its own size). */
    public static void setBottomDrawable(Context context, TextView textView, int resId, int width, int height) {
        Drawable drawable = sized(context, resId, width, height);
        textView.setCompoundDrawables(null, null, null, drawable);
    }

    /** Drawable left of the text, width x height in dp (-1: its own size). */
    public static void setLeftDrawable(Context context, TextView textView, int resId, int width, int height) {
        Drawable drawable = sized(context, resId, width, height);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    private static Drawable sized(Context context, int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        int w = width < 0 ? drawable.getIntrinsicWidth() : dip2px(context, width);
        int h = height < 0 ? drawable.getIntrinsicHeight() : dip2px(context, height);
        drawable.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        return drawable;
    }

    /** The number formatted with the DecimalFormat pattern ("#.##": 12.50 -> "12.5"). */
    public static String setFormat(String pattern, String number) {
        try {
            DecimalFormat format = new DecimalFormat(pattern);
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(new BigDecimal(number.trim()));
        } catch (RuntimeException e) {
            return number;
        }
    }

    // ---- device and app ----

    public static int getScreenW(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getVersionName() {
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Channel from the manifest meta-data UMENG_CHANNEL; "" when none. */
    public static String getAppChannel() {
        return metaData("UMENG_CHANNEL", "");
    }

    /** Privacy policy page on the app server (manifest API_BASE_URL). */
    public static String getPricacyUrl() {
        return ApiClient.baseUrl(BaseApplication.getInstance()) + "agreement/privacy";
    }

    /** User terms page on the app server (manifest API_BASE_URL). */
    public static String getUserStatementUrl() {
        return ApiClient.baseUrl(BaseApplication.getInstance()) + "agreement/user";
    }

    private static String metaData(String key, String fallback) {
        Context context = BaseApplication.getInstance();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? fallback : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return fallback;
        }
    }

    /** Reloads the stored access token into AppInfo (it is written on sign-in). */
    public static void initAccessToken() {
        AppInfo.getInstance().accessToken = (String) SPUtils.get("access_token", "");
    }

    /** The app's cache folders (conf, tmp, music, voice, log). */
    public static void createCacheDirectory() {
        mkdirs(CommonConfig.getConfPath());
        mkdirs(CommonConfig.getTmpPath());
        mkdirs(CommonConfig.getMusicPath());
        mkdirs(CommonConfig.getVoiceDataPath());
        mkdirs(CommonConfig.getLogPath());
    }

    /** The works folder (needs storage access). */
    public static void createDirectory() {
        mkdirs(CommonConfig.getWorksPath());
    }

    private static void mkdirs(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            AppLogger.logError("mkdirs failed: " + path);
        }
    }

    /**
     * The image scaled so its longer side is at most {@link #MAX_IMAGE_SIDE} px (a JPEG in the
     * tmp folder); the path itself when it is small enough or cannot be read.
     */
    public static String maximumResolutionOfOneSideOfAnImage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= MAX_IMAGE_SIDE) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (longest / (sample * 2) >= MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return path;
        }
        float scale = (float) MAX_IMAGE_SIDE / Math.max(decoded.getWidth(), decoded.getHeight());
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(decoded, Math.round(decoded.getWidth() * scale), Math.round(decoded.getHeight() * scale), true)
                : decoded;
        String out = CommonConfig.getTmpPath() + "resized_" + System.currentTimeMillis() + ".jpg";
        return FileUtil.saveBitmapToFile(scaled, Bitmap.CompressFormat.JPEG, out) ? out : path;
    }
}
