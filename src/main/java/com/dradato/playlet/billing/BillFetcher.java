/*
 * Fetches the user's bill data by posting API "1030" with an empty body from a new background
 * thread. The reply's status field is then mapped onto BillsCallback: "0" parses the whole reply
 * into Bills, "100027" gives a fixed permission/upgrade message, and any other status forwards the
 * server's descinfo. Nothing here moves the callback onto the main thread.
 */
package com.dradato.playlet.billing;

import android.content.Context;

import com.google.gson.Gson;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.Bills;

import org.json.JSONObject;

public class BillFetcher {

    /**
     * Used both for the ApiClient request and to read the localized network error string.
     */
    Context context;

    public BillFetcher(Context context) {
        this.context = context;
    }

    /**
     * 获取账单信息
     *
     * @param callback 结果回调接口
     */
    public void fetchBills(BillsCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    com.dradato.playlet.billing.ApiClient.post(context, "1030", "", new ResultCallback() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String status = jsonObject.getString("status");
                                if (status.equals("0")) {
                                    // The whole response JSON, not a nested field, is mapped onto
                                    // Bills.
                                    Bills bills = new Gson().fromJson(data, Bills.class);

                                    callback.onSuccess(bills);
                                } else if (status.equals("100027")) {
                                    callback.onFailed("请检查权限或升级版本");
                                } else {
                                    callback.onFailed(jsonObject.getString("descinfo"));
                                }

                            } catch (Exception e) {
                                // Any exception while reading the reply, such as a missing status
                                // or descinfo field, is reported as a failure with an empty
                                // message.
                                callback.onFailed("");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            callback.onFailed(message);
                        }
                    });

                } catch (Exception e) {
                    // Only exceptions thrown by the post call itself land here; failures that
                    // ApiClient reports are forwarded by onFailed above.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        });
        thread.start();
    }

    /**
     * 账单信息回调接口
     */
    public interface BillsCallback {

        /**
         * 获取成功回调
         *
         * @param bills 账单信息
         */
        void onSuccess(Bills bills);

        /**
         * 获取失败回调
         *
         * @param message 失败信息
         */
        void onFailed(String message);
    }
}
