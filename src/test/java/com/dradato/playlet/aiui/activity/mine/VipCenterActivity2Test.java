/*
 * Drives the VIP centre against a stub server that is started and stopped around each test. Every
 * test first calls openWithPlans, because the plan fragment, its binding and the grid adapter all
 * appear only after the activity is set up. The tests cover the listed prices, the plan choice,
 * the benefits dialog and the coupon offered on leaving. They also cover sign-in before paying and
 * two payment attempts that leave the user without VIP. The pay helper walks the dialog chain from
 * the pay button to the confirmation alert, and callers then wait for the toast that reports the
 * outcome.
 */
package com.dradato.playlet.aiui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;

import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.dialog.CouponSelectDialog;
import com.dradato.playlet.aiui.dialog.EquityDialog;
import com.dradato.playlet.aiui.dialog.PayDialog;
import com.dradato.playlet.aiui.dialog.ShowVipXieyiDialog;
import com.dradato.playlet.aiui.fragment.VipPayFragment;
import com.dradato.playlet.R;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.VipManager;
import com.dradato.playlet.manager.bean.ChargeInfo;
import com.dradato.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The VIP centre: the plans come from the server (API 1041); paying goes through the agreement,
 * the pay sheet and the confirmation, and ends unpaid (no WeChat app; the Alipay stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class VipCenterActivity2Test {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static VipPayFragment openWithPlans(VipCenterActivity2 activity) throws InterruptedException {
        // All three checks are needed: the fragment field, its binding and the grid adapter become
        // non-null at different moments. Touching gvPrice earlier could hit null.
        TestSupport.waitFor("the plans page", () -> activity.vipFragment != null && activity.vipFragment.getBinding() != null
                && activity.vipFragment.getBinding().gvPrice.getAdapter() != null);
        return activity.vipFragment;
    }

    /** Agrees if asked, picks the pay type in the sheet, confirms the tip. */
    private static void pay(VipPayFragment plans, int payRowId) throws InterruptedException {
        // When signed in, the pay button opens either the agreement dialog or the pay sheet,
        // depending on whether the user has already agreed.
        plans.getBinding().btnPay.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Agreeing opens the pay sheet later rather than at once, so the test polls for it and
        // then re-reads the latest dialog.
        if (dialog instanceof ShowVipXieyiDialog) {
            dialog.findViewById(R.id.xieyi_agree_tv).performClick();
            TestSupport.waitFor("the pay sheet", () -> ShadowDialog.getLatestDialog() instanceof PayDialog);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof PayDialog);
        // payRowId selects the payment row in the sheet, WeChat or Alipay. The tip alert shows
        // afterwards, so it is waited for rather than read at once.
        dialog.findViewById(payRowId).performClick();
        TestSupport.waitFor("the pay tip", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Confirming the tip starts the chosen payment, and its outcome arrives only as a toast
        // that the caller waits for.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listsTheServersPlansAndAPayAttemptEndsUnpaid() throws Exception {
        VipCenterActivity2 activity = Robolectric.buildActivity(VipCenterActivity2.class).setup().get();
        TestSupport.login(activity);
        VipPayFragment plans = openWithPlans(activity);

        GridView grid = plans.getBinding().gvPrice;
        assertEquals(2, grid.getAdapter().getCount()); // the refuel pack (type 7) is not a plan
        assertEquals("月度会员", ((ChargeInfo) grid.getAdapter().getItem(0)).getProductName());
        assertEquals("年度会员", ((ChargeInfo) grid.getAdapter().getItem(1)).getProductName());
        // No plan has been clicked yet, so the button carries the first plan's price of 30.
        assertEquals("确认协议并支付￥30", plans.getBinding().btnPay.getText().toString());

        // Toasts are reset before each attempt, so waiting on the latest toast cannot match text
        // left from an earlier step.
        ShadowToast.reset();
        pay(plans, R.id.m_wx_ll);
        TestSupport.waitFor("WeChat's answer", () -> "未安装微信，无法使用微信支付".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        pay(plans, R.id.m_alipay_ll); // agreed already: straight to the sheet
        TestSupport.waitFor("Alipay's answer", () -> "支付失败!".equals(ShadowToast.getTextOfLatestToast()));

        // User info is fetched again and VIP state read afterwards: neither attempt paid, so isVip
        // stays false.
        UmengEvents.getInstance().refreshUserInfo(activity);
        TestSupport.waitFor("the user's state", () -> true);
        assertFalse(VipManager.getInstance().isVip());
    }

    @Test
    public void choosingAPlanPricesThePayButtonAndTheBenefitsShow() throws Exception {
        VipCenterActivity2 activity = Robolectric.buildActivity(VipCenterActivity2.class).setup().get();
        VipPayFragment plans = openWithPlans(activity);
        GridView grid = plans.getBinding().gvPrice;
        // Position 1 is the yearly plan, and selecting it reprices the button to 198.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("确认协议并支付￥198", plans.getBinding().btnPay.getText().toString());

        plans.getBinding().btnEquity.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof EquityDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingOffersTheNewUsersCouponAndThePlansShowIt() throws Exception {
        VipCenterActivity2 activity = Robolectric.buildActivity(VipCenterActivity2.class).setup().get();
        TestSupport.login(activity);
        VipPayFragment plans = openWithPlans(activity);
        // The new-user coupon is fetched after sign-in. Back-press only offers it once
        // activity.coupon is set, hence this wait.
        TestSupport.waitFor("the coupon", () -> activity.coupon != null);

        // With a coupon at hand, leaving shows the coupon dialog instead of finishing the screen.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CouponSelectDialog);
        assertFalse(activity.isFinishing());
        // The coupon line in the fragment becomes visible asynchronously after the dialog opens.
        TestSupport.waitFor("the coupon line", () -> plans.getBinding().llCoupon.getVisibility() == View.VISIBLE);
        assertEquals("10", plans.getBinding().tvCouponPrice.getText().toString());
        // The price 30 minus the coupon's 10 gives 20. The trailing ".0" shows the discounted
        // price is printed as a floating value, unlike the plain "￥30".
        assertEquals("确认协议并支付￥20.0", plans.getBinding().btnPay.getText().toString());
    }

    @Test
    public void payingSignedOutSignsInFirst() throws Exception {
        VipCenterActivity2 activity = Robolectric.buildActivity(VipCenterActivity2.class).setup().get();
        VipPayFragment plans = openWithPlans(activity);
        assertFalse(UmengEvents.getInstance().isLogin());
        // Signed out, the pay button starts sign-in instead of opening the agreement dialog.
        plans.getBinding().btnPay.performClick();
        TestSupport.waitFor("sign-in", () -> UmengEvents.getInstance().isLogin());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShowVipXieyiDialog);
    }
}
