/*
 * Two request builders send form data to the same endpoint: submitFeedback on a new thread and
 * submitInvoice on the caller's thread. Each one collects its fields into a string map, serializes
 * the map with Gson and passes the JSON to ApiClient.post. The reply is read the same way in both:
 * status "0" forwards descinfo as success, "100027" gives a fixed permission/upgrade message, and
 * other statuses forward descinfo as a failure. Here ResultCallback is the imported network
 * callback type, used both for the caller's callback and for the inner reply handler.
 */
package com.dradato.playlet.billing;

import android.content.Context;

import com.google.gson.Gson;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts feedback and invoice details to API "1088" and maps the response status onto the
 * ResultCallback.
 */
public class FeedbackSubmitter {

    /**
     * Used for the ApiClient request and to read the localized network error string.
     */
    Context context;

    public FeedbackSubmitter(Context context) {
        this.context = context;
    }

    /**
     * 提交反馈信息
     *
     * @param title    反馈标题
     * @param type     反馈类型
     * @param content  反馈内容
     * @param contact  联系方式
     * @param imageStr 链接
     * @param callback 结果回调接口
     */
    public void submitFeedback(String title, String type, String content, String contact, String imageStr, ResultCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> requestParams = new HashMap<>();
                    requestParams.put("title", title);
                    requestParams.put("type", type);
                    // The feedback text is sent under the key "advice", not "content".
                    requestParams.put("advice", content);
                    requestParams.put("contact", contact);
                    // imageStr is sent under the key "url".
                    requestParams.put("url", imageStr);
                    // The inner handler wraps the caller's callback and turns the raw reply into
                    // its descinfo message.
                    com.dradato.playlet.billing.ApiClient.post(context, "1088", new Gson().toJson(requestParams), new ResultCallback() {
                        @Override
                        public void onFailed(String message) {
                            callback.onFailed(message);
                        }

                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String status = jsonObject.getString("status");
                                if (status.equals("0")) {
                                    callback.onSuccess(jsonObject.getString("descinfo"));
                                } else if (status.equals("100027")) {
                                    callback.onFailed("请检查权限或升级版本");
                                } else {
                                    callback.onFailed(jsonObject.getString("descinfo"));
                                }

                            } catch (JSONException e) {
                                // A reply that cannot be read as JSON with status and descinfo is
                                // only logged, and the caller's callback is not invoked.
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Covers exceptions from building the map, from Gson, or from the post call
                    // itself.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        });
        thread.start();
    }

    /**
     * 提交账单信息（同步调用，不另开线程）
     *
     * @param appName  应用名称
     * @param bills    账单
     * @param code     编码
     * @param email    邮箱地址
     * @param fee      金额
     * @param phone    电话号码
     * @param title    标题
     * @param type     类型
     * @param callback API回调接口
     */
    public void submitInvoice(String appName, String bills, String code, String email, String fee, String phone, String title, String type, ResultCallback callback) {

        // Invoice fields share API code "1088" with feedback; only the set of keys sent differs
        // between the two requests.
        try {
            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put("appname", appName);
            requestParams.put("bills", bills);
            requestParams.put("code", code);
            requestParams.put("email", email);
            // fee is sent exactly as the caller's string, with no number formatting applied.
            requestParams.put("fee", fee);
            requestParams.put("phone", phone);
            requestParams.put("title", title);
            requestParams.put("type", type);
            com.dradato.playlet.billing.ApiClient.post(context, "1088", new Gson().toJson(requestParams), new ResultCallback() {
                @Override
                public void onFailed(String message) {
                    callback.onFailed(message);
                }

                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String status = jsonObject.getString("status");
                        if (status.equals("0")) {
                            callback.onSuccess(jsonObject.getString("descinfo"));
                        } else if (status.equals("100027")) {
                            callback.onFailed("请检查权限或升级版本");
                        } else {
                            callback.onFailed(jsonObject.getString("descinfo"));
                        }

                    } catch (JSONException e) {
                        // As in submitFeedback, a reply that cannot be read is only logged, with
                        // no callback.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception exception) {
            // Because no thread is started, this catch runs on the caller's thread as well.
            callback.onFailed(context.getString(R.string.network_error));
        }
    }
}
