package com.dradato.playlet.billing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.utils.GsonUtils;
import com.fenvero.common.callback.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's client for its back end. Every call sends an API code and a body to
 * {@code <base URL>api/<code>}; the base URL is the manifest meta-data {@code API_BASE_URL}, read
 * from {@code context.getApplicationInfo().metaData} on each call (from the package manager's copy
 * when the context's ApplicationInfo carries none). Answers come back on the main
 * thread.
 * <p>
 * {@code post} (and {@code postWithMode} with {@link #MODE_RAW}) hands every JSON answer to
 * {@code onSuccess}: its callers read {@code status}/{@code code} themselves. The {@code request}
 * forms check the envelope: {@code code} other than 200 or {@code status} other than "0" goes to
 * {@code onFailed}, with the word list when the answer names refused words. A transport error or
 * an answer that is not JSON always goes to {@code onFailed}. An answer that carries the user's
 * state ({@code user}) updates the session.
 */
public class ApiClient {

    public static final String META_BASE_URL = "API_BASE_URL";
    /** The whole JSON answer goes to onSuccess. */
    public static final int MODE_RAW = 0;
    /** The answer's envelope is checked; refusals go to onFailed. */
    public static final int MODE_CHECKED = 1;

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Call post(Context context, String code, String json, ResultCallback callback) {
        return postWithMode(context, code, json, MODE_RAW, callback);
    }

    public static Call postWithMode(Context context, String code, String json, int mode, ResultCallback callback) {
        return send(context, code, jsonBody(json), mode, callback);
    }

    public static Call request(Context context, String code, String json, ResultCallback callback) {
        return send(context, code, jsonBody(json), MODE_CHECKED, callback);
    }

    public static Call request(Context context, String code, Map<String, ?> params, ResultCallback callback) {
        return send(context, code, jsonBody(GsonUtils.beanToJson(params)), MODE_CHECKED, callback);
    }

    public static Call requestJson(Context context, String code, String json, ResultCallback callback) {
        return request(context, code, json, callback);
    }

    public static Call requestMap(Context context, String code, Map<String, ?> params, ResultCallback callback) {
        return request(context, code, params, callback);
    }

    /** Sends the parameters as an HTML form (values as text). */
    public static Call requestForm(Context context, String code, Map<String, ?> params, ResultCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return send(context, code, form.build(), MODE_CHECKED, callback);
    }

    /** Creates a generation task on the server; the answer is the task's envelope. */
    public static Call submitTask(Context context, String code, Map<String, ?> params, ResultCallback callback) {
        return request(context, code, params, callback);
    }

    public static void cancel(Call call) {
        if (call != null) call.cancel();
    }

    /**
     * The base URL from the manifest meta-data, ending with "/"; null when the app has none.
     */
    public static String baseUrl(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        Bundle meta = info == null ? null : info.metaData;
        if (meta == null) {
            try {
                meta = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        String url = meta == null ? null : meta.getString(META_BASE_URL);
        if (url == null || url.isEmpty()) return null;
        return url.endsWith("/") ? url : url + "/";
    }

    /** The shared HTTP client (uploads and downloads use it too). */
    public static OkHttpClient httpClient() {
        return client;
    }

    /** A request to {@code <base>path} carrying the session headers; null without a base URL. */
    public static Request.Builder newRequest(Context context, String path) {
        String base = baseUrl(context);
        if (base == null) return null;
        Request.Builder builder = new Request.Builder().url(base + path);
        UmengEvents session = UmengEvents.getInstance();
        if (session.uuid != null) builder.header("X-Device-Id", session.uuid);
        String token = session.getToken();
        if (token != null && !token.isEmpty()) builder.header("X-Token", token);
        return builder;
    }

    private static RequestBody jsonBody(String json) {
        return RequestBody.create(json == null || json.trim().isEmpty() ? "{}" : json, JSON);
    }

    private static Call send(Context context, String code, RequestBody body, int mode, ResultCallback callback) {
        Request.Builder builder = newRequest(context, "api/" + code);
        if (builder == null) {
            deliverFailure(callback, "-1", "no API_BASE_URL meta-data", null);
            return null;
        }
        Call call = client.newCall(builder.post(body).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (c.isCanceled()) return;
                deliverFailure(callback, "-1", "网络异常：" + e.getMessage(), null);
            }

            @Override
            public void onResponse(Call c, Response response) {
                String text;
                try (ResponseBody rb = response.body()) {
                    text = rb == null ? "" : rb.string();
                } catch (IOException e) {
                    deliverFailure(callback, "-1", "网络异常：" + e.getMessage(), null);
                    return;
                }
                if (c.isCanceled()) return;
                if (!response.isSuccessful()) {
                    deliverFailure(callback, String.valueOf(response.code()), "服务器错误：" + response.code(), null);
                    return;
                }
                handleAnswer(text, mode, callback);
            }
        });
        return call;
    }

    private static void handleAnswer(String text, int mode, ResultCallback callback) {
        Object parsed;
        try {
            parsed = new JSONTokener(text).nextValue();
        } catch (JSONException e) {
            parsed = null;
        }
        if (!(parsed instanceof JSONObject) && !(parsed instanceof JSONArray)) {
            deliverFailure(callback, "-2", "数据异常", null);
            return;
        }
        if (parsed instanceof JSONObject && ((JSONObject) parsed).optJSONObject("user") != null) {
            // The server's word on the user after this call (e.g. free uses left).
            UmengEvents.getInstance().applyUser(((JSONObject) parsed).optJSONObject("user"));
        }
        if (mode == MODE_CHECKED && parsed instanceof JSONObject) {
            JSONObject json = (JSONObject) parsed;
            boolean refused = (json.has("code") && json.optInt("code", 200) != 200)
                    || (json.has("status") && !"0".equals(json.optString("status")));
            if (refused) {
                String code = json.has("code") ? json.optString("code") : json.optString("status");
                String message = json.optString("message", json.optString("descinfo", code));
                List<String> words = null;
                JSONArray data = json.optJSONArray("data");
                if (data != null && data.length() > 0) {
                    words = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) words.add(data.optString(i));
                }
                deliverFailure(callback, code, message, words);
                return;
            }
        }
        mainHandler.post(() -> {
            if (callback != null) callback.onSuccess(text);
        });
    }

    private static void deliverFailure(ResultCallback callback, String code, String message, List<String> words) {
        if (callback == null) return;
        mainHandler.post(() -> {
            if (words != null) {
                callback.onFailed(code, words);
            } else {
                callback.onFailed(message);
            }
        });
    }
}
