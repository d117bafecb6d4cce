package com.dradato.playlet.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradato.playlet.R;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.manager.bean.ChargeInfo;
import com.dradato.playlet.network.bean.CouponInfos;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.Utils;
import com.hwangjr.rxbus.RxBus;

/**
 * The retention coupon offered when leaving the VIP centre: the coupon's amount off the first
 * plan, and pay buttons (1 WeChat, 2 Alipay). Showing it hands the coupon to the user: it is kept
 * ("vip_coupon") and announced (RxBus "refresh", "coupon_get") so the plans show it too.
 */
public class CouponSelectDialog extends Dialog {

    /** The pay type the user picked (1 WeChat, 2 Alipay). */
    public interface OnPayListener {
        void onPay(int payType);
    }

    protected CouponInfos coupon;
    protected ChargeInfo chargeInfo;
    private OnPayListener onPayListener;

    public CouponSelectDialog(@NonNull Activity activity) {
        super(activity, R.style.DialogStyle);
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
    }

    public void setChargeInfo(ChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    public void setOnPayListener(OnPayListener listener) {
        this.onPayListener = listener;
    }

    /** The title line; VipCouponDialog words it its own way. */
    protected int titleRes() {
        return R.string.mine_coupon_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_select);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.coupon_title_tv)).setText(titleRes());
        String price = coupon == null ? "0" : Utils.setFormat("#.##", coupon.price);
        ((TextView) findViewById(R.id.coupon_price_tv)).setText(getContext().getString(R.string.mine_coupon_price, price));
        if (chargeInfo != null && coupon != null) {
            String after = Utils.setFormat("#.##", String.valueOf(Double.parseDouble(chargeInfo.getPromotionPrice()) - Double.parseDouble(coupon.price)));
            ((TextView) findViewById(R.id.coupon_product_tv)).setText(getContext().getString(R.string.mine_coupon_product, chargeInfo.getProductName(), after));
        }
        findViewById(R.id.coupon_wx_tv).setOnClickListener(v -> pay(1));
        findViewById(R.id.coupon_alipay_tv).setOnClickListener(v -> pay(2));
        findViewById(R.id.coupon_close_tv).setOnClickListener(v -> dismiss());
    }

    private void pay(int payType) {
        dismiss();
        if (onPayListener != null) {
            onPayListener.onPay(payType);
        }
    }

    @Override
    public void show() {
        super.show();
        if (coupon != null) {
            SPUtils.put("vip_coupon", GsonUtils.beanToJson(coupon));
            RxBus.get().post("refresh", new MediaItem("coupon_get"));
        }
    }
}
