package com.dradato.playlet.data;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dradato.playlet.AppConstants;
import com.dradato.playlet.BaseApplication;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.utils.SPUtils;
import com.fenvero.common.callback.ResultCallback;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's session (despite the name): device id, sign-in state and what the server said about
 * the user (VIP, free counts, purchases), plus the analytics event ids the screens report under.
 * Signing in goes through the server ("login"); the session is kept in SPUtils.
 */
public class UmengEvents {

    public static final String CARTOON_STORYBOARD = "cartoon_storyboard";
    public static final String EDIT_VIDEO = "edit_video";
    public static final String EVENT_GENERATE = "event_generate";
    public static final String EVENT_ID = "event_extract";
    public static final String EVENT_TOOL_USE = "event_tool_use";
    public static final String TOOL_USE = "tool_use";
    public static final String VIDEO_SPEED = "video_speed";

    static final String KEY_TOKEN = "access_token";
    static final String KEY_USER = "user_info";

    /** The signed-in user's id; "" when signed out. */
    public static String userId = "";

    private static volatile UmengEvents instance;

    /** This device's id, sent with every request. */
    public String uuid;
    /** Set by a sign-in: the login is still to be reported to the channel (MainActivity). */
    public boolean needReportLogin;
    /** Payment page the server named for a pending purchase, if any. */
    public String pendingUrl;


    public static UmengEvents getInstance() {
        if (instance == null) {
            synchronized (UmengEvents.class) {
                if (instance == null) {
                    instance = new UmengEvents();
                    instance.refreshUserInfo(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /** The session (the same object as getInstance()). */
    public static UmengEvents getUserInfo() {
        return getInstance();
    }

    private UmengEvents() {
        uuid = IdentityManager.getInstance().obtain();
        userId = isLogin() ? user().optString("user_id", "") : "";
    }

    public boolean isLogin() {
        return !getToken().isEmpty();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /** The session token the server gave at sign-in; "" when signed out. */
    public String getToken() {
        return (String) SPUtils.get(KEY_TOKEN, "");
    }

    /** Whether the server lists this music item among the user's purchases. */
    public boolean isPaid(String musicId) {
        JSONArray paid = user().optJSONArray("paid_music");
        if (paid == null || musicId == null) return false;
        for (int i = 0; i < paid.length(); i++) {
            if (musicId.equals(paid.optString(i))) return true;
        }
        return false;
    }

    public boolean isCouponOpen() {
        return user().optBoolean("coupon_open", false);
    }

    /** What the server last said about the signed-in user; empty when signed out. */
    JSONObject user() {
        if (!isLogin()) return new JSONObject();
        try {
            return new JSONObject((String) SPUtils.get(KEY_USER, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Signs this device in through the server, keeps the session, then tells the app
     * (RxBus "refresh" with label "login").
     */
    public void login(Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", uuid);
        params.put("channel", AppConstants.channel);
        ApiClient.request(activity, "login", params, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject answer = new JSONObject(data).getJSONObject("data");
                    SPUtils.put(KEY_TOKEN, answer.getString("token"));
                    applyUser(answer);
                    needReportLogin = true;
                    RxBus.get().post("refresh", new MediaItem("login"));
                } catch (JSONException e) {
                    onFailed("登录失败");
                }
            }

            @Override
            public void onFailed(String error) {
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, "登录失败：" + error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Asks the server for the signed-in user's state (VIP, free counts); no-op when signed out. */
    public void refreshUserInfo(Context context) {
        if (!isLogin() || context == null) return;
        ApiClient.request(context, "userinfo", new HashMap<String, Object>(), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    applyUser(new JSONObject(data).getJSONObject("data"));
                } catch (JSONException ignored) {
                }
            }
        });
    }

    public void applyUser(JSONObject answer) {
        userId = answer.optString("user_id", "");
        SPUtils.put(KEY_USER, answer.toString());
    }
}
