package com.dradato.playlet.codec;

import android.app.Activity;

import com.dradato.playlet.R;
import com.dradato.playlet.billing.OrderCreator;

/**
 * Alipay (pay type 2). Creates the order on the server (OrderCreator, API 1175); the Alipay
 * cashier itself is a stand-in here (no Alipay SDK or service): it answers unpaid, so the order
 * stays unpaid and the screen hears a failed payment (-4000).
 */
public class AliPayProvider {

    private static AliPayProvider instance;

    public static synchronized AliPayProvider getInstance(Activity activity) {
        if (instance == null) {
            instance = new AliPayProvider();
        }
        return instance;
    }

    /**
     * @param type sent to the server as the order's type ("2" VIP by Alipay, "7" refuel pack)
     */
    public void pay(String productId, String type, double fee, double originPrice, int count, Activity activity) {
        new OrderCreator(activity).createOrder(new OrderCreator.OrderCallback() {
            @Override
            public void onSuccess(String payload) {
                activity.runOnUiThread(() -> PayResults.report(activity, -4000, activity.getString(R.string.mine_alipay_unpaid)));
            }

            @Override
            public void onFailed(String msg) {
                activity.runOnUiThread(() -> PayResults.report(activity, -4000, msg));
            }
        }, fee, originPrice, type, productId);
    }
}
