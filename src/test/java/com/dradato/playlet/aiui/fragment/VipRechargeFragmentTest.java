/*
 * Shows VipRechargeFragment with two refuel packs to a signed-in user and checks that the pay
 * button names the last pack's price. It then taps pay, agrees in the ShowVipXieyiDialog and
 * expects the toast asking the user to become a member first.
 */
package com.dradato.playlet.aiui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.dialog.ShowVipXieyiDialog;
import com.dradato.playlet.manager.bean.ChargeInfo;
import com.dradato.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The refuel packs: the last pack is chosen first; only VIP members may buy one. */
@RunWith(RobolectricTestRunner.class)
public class VipRechargeFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Builds a ChargeInfo that uses the id as both product id and name, with product type "7" and
     * the given promotion price string.
     */
    private static ChargeInfo pack(String id, String price) {
        ChargeInfo pack = new ChargeInfo();
        pack.productId = id;
        pack.productName = id;
        pack.productType = "7";
        pack.promotionPrice = price;
        return pack;
    }

    @Test
    public void aRefuelPackNeedsVip() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Signs in through TestSupport, so the user is signed in but, as the final toast shows,
        // not a member.
        TestSupport.login(host);
        List<ChargeInfo> packs = new ArrayList<>();
        packs.add(pack("oil_small", "9.9"));
        packs.add(pack("oil_big", "19.9"));
        VipRechargeFragment fragment = VipRechargeFragment.newInstance(packs);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // With packs at 9.9 and 19.9, the button carries 19.9, the price of the last pack, which
        // is the one chosen first.
        assertEquals("确认协议并支付￥19.9", fragment.getBinding().btnPay.getText().toString());

        fragment.getBinding().btnPay.performClick();
        // The pay tap must show ShowVipXieyiDialog first; the toast comes only after its agree
        // view is tapped.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof ShowVipXieyiDialog);
        agreement.findViewById(R.id.xieyi_agree_tv).performClick();
        assertEquals("请先开通会员", ShadowToast.getTextOfLatestToast());
    }
}
