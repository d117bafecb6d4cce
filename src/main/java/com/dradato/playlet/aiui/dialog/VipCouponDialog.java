package com.dradato.playlet.aiui.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dradato.playlet.R;

/**
 * The VIP-styled coupon offer (AppConfig.isVipCouponStyle()): the same offer as
 * CouponSelectDialog under the member title.
 */
public class VipCouponDialog extends CouponSelectDialog {

    public VipCouponDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected int titleRes() {
        return R.string.mine_coupon_vip_title;
    }
}
