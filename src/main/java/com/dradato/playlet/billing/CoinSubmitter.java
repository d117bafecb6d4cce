/*
 * Submits a coin amount and a description to API "1031" from a new background thread. The outcome
 * goes through the nested ResultCallback interface, which has the same simple name as the imported
 * network callback. Status "0" passes descinfo as the success message, "100027" gives a fixed
 * permission/upgrade message, and any other status forwards descinfo as a failure.
 */
package com.dradato.playlet.billing;

import android.content.Context;

import com.google.gson.Gson;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.contract.CoinExchangeListener;
import com.dradato.playlet.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinSubmitter implements CoinExchangeListener {

    private Context context;

    public CoinSubmitter(Context context) {
        this.context = context;
    }

    /**
     * 提交金币数量及描述
     *
     * @param callback 结果回调接口
     * @param coins    金币数量
     * @param desc     描述信息
     */
    public void submitCoins(ResultCallback callback, int coins, String desc) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Map<String, Object> requestParams = new HashMap<>();
                    // The count is sent as text, e.g. 50 becomes "50".
                    requestParams.put("coins", "" + coins);
                    requestParams.put("descinfo", desc);

                    // The network callback is written with its full name because the nested
                    // ResultCallback interface hides the imported type inside this class; the
                    // method's callback parameter is the nested one.
                    com.dradato.playlet.billing.ApiClient.post(context, "1031", new Gson().toJson(requestParams), new com.fenvero.common.callback.ResultCallback() {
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
                                // A reply that is not JSON, or that lacks status or descinfo, is
                                // only logged here and produces no call on callback.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String message) {

                        }
                    });

                } catch (Exception exception) {
                    // Reached only for exceptions thrown while building or posting the request,
                    // not for failures reported later through ResultCallback.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        });
        thread.start();
    }

    /**
     * 结果回调接口
     */
    public interface ResultCallback {

        /**
         * 成功回调
         *
         * @param msg 成功信息
         */
        void onSuccess(String msg);

        /**
         * 失败回调
         *
         * @param msg 失败信息
         */
        void onFailed(String msg);
    }
}
