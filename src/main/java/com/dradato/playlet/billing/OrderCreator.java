/*
 * Creates a payment order by posting API "1175" from a new background thread. The request carries
 * the payment type, the product name (sent again as subject), the amount and original price passed
 * through Utils.setFormat with pattern "#.##", and a fixed neednotifyadd value of "1". From the
 * reply, the "data" field goes to OrderCallback, and the out_trade_no is then stored with the
 * amount through PayManager.
 */
package com.dradato.playlet.billing;

import android.content.Context;

import com.google.gson.Gson;
import com.dradato.playlet.BaseApplication;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.R;
import com.dradato.playlet.data.PayManager;
import com.dradato.playlet.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCreator {

    Context context;

    public OrderCreator(Context context) {
        this.context = context;
    }

    /**
     * 创建订单
     *
     * @param callback    结果回调接口
     * @param amount      订单金额
     * @param originPrice 原价
     * @param paymentType 支付类型
     * @param productName 商品名称
     */
    public void createOrder(OrderCallback callback, double amount, double originPrice, String paymentType, String productName) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> requestParams = new HashMap<>();
                    requestParams.put("type", paymentType);
                    requestParams.put("productName", productName);
                    // The double is first turned into text by concatenation, e.g. 10.0 gives
                    // "10.0", and that text is what Utils.setFormat receives.
                    requestParams.put("fee", Utils.setFormat("#.##", ""+amount));
                    requestParams.put("originPrice", Utils.setFormat("#.##", ""+originPrice));
                    requestParams.put("neednotifyadd", "1");
                    requestParams.put("subject", productName);
                    com.dradato.playlet.billing.ApiClient.post(context, "1175", new Gson().toJson(requestParams), new ResultCallback() {

                        @Override
                        public void onFailed(String message) {
                            callback.onFailed(message);
                        }

                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // The caller receives the data field first and the order id is
                                // read afterwards, so onSuccess has already run even if reading
                                // out_trade_no throws.
                                callback.onSuccess(jsonObject.getString("data"));
                                String orderId = jsonObject.getString("out_trade_no");
                                // PayManager records the raw amount text, e.g. "9.9", rather than
                                // the formatted fee sent to the server, and is given the
                                // application context instead of the stored context.
                                PayManager.getInstance().recordOrder(BaseApplication.getInstance(), "" + amount, orderId, productName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception exception) {
                    // Reached for exceptions while building the request or from the post call; the
                    // message is the localized network error text.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        });
        thread.start();
    }

    /**
     * 订单创建回调接口
     */
    public interface OrderCallback {

        /**
         * 订单创建成功回调
         *
         * @param data 返回结果中的 data 字段
         */
        void onSuccess(String data);

        /**
         * 订单创建失败回调
         *
         * @param msg 失败信息
         */
        void onFailed(String msg);
    }
}
