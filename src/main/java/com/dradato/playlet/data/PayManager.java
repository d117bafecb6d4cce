package com.dradato.playlet.data;

import android.app.Activity;
import android.content.Context;

import com.dradato.playlet.utils.Utils;
import com.fenvero.common.ContextHolder;
import com.fenvero.common.retain.RetainManager;

/**
 * Reports the app's attribution events (activation, sign-in, retention, orders, payments) through
 * the SDK's {@link RetainManager}, which posts them to the server, and sends a purchase the server
 * asks for to the VIP center. Payment itself runs through the pay screens; nothing here marks a user
 * paid.
 */
public class PayManager {

    private static final PayManager instance = new PayManager();

    public static PayManager getInstance() {
        return instance;
    }

    public void reportActivation(Context context) {
        retain(context).reportActive(context, null);
    }

    public void reportLogin(Context context) {
        UmengEvents.getInstance().needReportLogin = false;
        retain(context).reportRegister(context, null);
    }

    /** @param day the day the app was used again (yyyy-MM-dd) */
    public void reportRetention(Context context, String day) {
        retain(context).reportKeep(context, day, null);
    }

    public void recordOrder(Context context, String amount, String outTradeNo, String productName) {
        reportOrder(context, amount, outTradeNo, productName);
    }

    public void onOrderCreated(Activity activity, String price, String outTradeNo, String productName) {
        reportOrder(activity, price, outTradeNo, productName);
    }

    public void startPay(Activity activity, String price, String outTradeNo, String productName) {
        reportOrder(activity, price, outTradeNo, productName);
    }

    /** The pay event carries the order reported last. */
    public void onPaySuccess(Context context, String amount) {
        retain(context).reportPay(context, null);
    }

    /** The server asked for a purchase before it goes on: open the VIP center. */
    public void pay(Activity activity, String url) {
        Utils.goVipCenter(activity, 0);
    }

    private void reportOrder(Context context, String amount, String outTradeNo, String product) {
        retain(context).reportPayOrder(context, outTradeNo, product, amount, null);
    }

    private static RetainManager retain(Context context) {
        ContextHolder.getInstance().init(context);
        return RetainManager.getInstance();
    }
}
