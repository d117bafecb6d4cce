/*
 * Posts a single url to API "1108" from a new background thread through ApiClient.postWithMode
 * with MODE_RAW. Both the reply and failure messages are forwarded unchanged to the caller's
 * ResultCallback. No status field is read here.
 */
package com.dradato.playlet.billing;

import android.content.Context;

import com.google.gson.Gson;
import com.fenvero.common.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class UrlSubmitter {

    Context context;

    public UrlSubmitter(Context context) {
        this.context = context;
    }

    /**
     * 提交URL
     *
     * @param url      要提交的URL
     * @param callback API调用回调接口
     */
    public void submitUrl(String url, ResultCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> requestParams = new HashMap<>();
                // The body holds only the url key, which Gson serializes as a one-field JSON
                // object.
                requestParams.put("url", url);

                com.dradato.playlet.billing.ApiClient.postWithMode(context, "1108",
                        new Gson().toJson(requestParams),
                        ApiClient.MODE_RAW,
                        new ResultCallback() {

                            @Override
                            public void onFailed(String message) {
                                callback.onFailed(message);
                            }

                            @Override
                            public void onSuccess(String data) {
                                // The reply is passed through untouched, so the caller does any
                                // status handling.
                                callback.onSuccess(data);
                            }
                        });

            }
        });

        thread.start();
    }
}
