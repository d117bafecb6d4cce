/*
 * Stand-in for the Xiaomi appjoint SDK's cashier screen PayListActivity (vendor AAR, not on Maven
 * Central). Started with "appName", "coupons" (ArrayList<CouponInfo>) and "certId" extras it shows
 * the SDK's coupon list (MiCouponListFragment); the coupon picked there comes back through
 * setSelectedCoupon and is shown on this screen. It takes no payment.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.appjoint.bean.CouponInfo;

import java.util.ArrayList;

public class PayListActivity extends Activity {

    private TextView couponView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        couponView = new TextView(this);
        couponView.setText("未使用优惠券");
        root.addView(couponView);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        ArrayList<CouponInfo> coupons = getIntent().getParcelableArrayListExtra("coupons");
        if (savedInstanceState == null && coupons != null) {
            getFragmentManager().beginTransaction()
                    .add(container.getId(), MiCouponListFragment.newInstance(
                            getIntent().getStringExtra("appName"), coupons, getIntent().getStringExtra("certId")))
                    .addToBackStack(null)
                    .commit();
        }
    }

    public void setSelectedCoupon(CouponInfo coupon) {
        couponView.setText(coupon == null ? "未使用优惠券" : "优惠券：" + coupon.getCertName());
    }
}
