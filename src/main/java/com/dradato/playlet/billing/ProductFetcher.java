/*
 * Loads the purchasable products by posting API "1041" with an empty body from a new background
 * thread. The reply is parsed with Gson into Data, and its product list is handed to
 * ProductCallback. No status field is read before the reply is parsed. ApiClient failures are
 * forwarded unchanged.
 */
package com.dradato.playlet.billing;

import android.content.Context;

import com.google.gson.Gson;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.R;
import com.dradato.playlet.manager.bean.ChargeInfo;
import com.dradato.playlet.network.bean.Data;

import java.util.List;

public class ProductFetcher {

    /**
     * Used for the ApiClient request and to read the localized network error string.
     */
    Context context;

    public ProductFetcher(Context context) {
        this.context = context;
    }

    /**
     * 获取产品列表
     *
     * @param callback 产品获取回调接口
     */
    public void fetchProducts(ProductCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiClient.post(context, "1041", "", new ResultCallback() {


                        @Override
                        public void onFailed(String message) {
                            callback.onFailed(message);
                        }

                        @Override
                        public void onSuccess(String data) {
                            // If the reply has no product array, Gson leaves the field null and
                            // onSuccess receives null.
                            List<ChargeInfo> products = new Gson().fromJson(data, Data.class).product;
                            callback.onSuccess(products);
                        }
                    });
                } catch (Exception exception) {
                    // Reached only for exceptions thrown while posting, not for failures reported
                    // through ResultCallback.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        });
        thread.start();
    }

    /**
     * 产品获取回调接口
     */
    public interface ProductCallback {

        /**
         * 获取成功回调
         *
         * @param products 产品列表
         */
        void onSuccess(List<ChargeInfo> products);

        /**
         * 获取失败回调
         *
         * @param message 失败信息
         */
        void onFailed(String message);
    }
}
