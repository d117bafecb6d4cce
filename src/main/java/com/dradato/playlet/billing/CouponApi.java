package com.dradato.playlet.billing;

import android.content.Context;

import com.fenvero.common.callback.ResultCallback;

/**
 * Asks the server for the user's coupons ("coupon"); the answer carries them in "coupo".
 */
public class CouponApi {

    private final Context context;

    public CouponApi(Context context) {
        this.context = context;
    }

    public void fetch(ResultCallback callback) {
        ApiClient.post(context, "coupon", "{}", callback);
    }
}
