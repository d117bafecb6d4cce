/*
 * Calls CoinSubmitter and UrlSubmitter against the stub server and records whichever callback each
 * one invokes. It also opens the Xiaomi PayListActivity with two coupons and checks the list's
 * order. Outcome implements both callback interfaces, so one object serves either client, and a
 * call counts as done once success or failure is set.
 */
package com.dradato.playlet.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dradato.playlet.TestSupport;
import com.dradato.stub.server.StubServer;
import com.fenvero.common.callback.ResultCallback;
import com.xiaomi.gamecenter.appjoint.bean.CouponInfo;
import com.xiaomi.gamecenter.appjoint.oauth.R;
import com.xiaomi.gamecenter.appjoint.ui.PayListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The billing clients nothing in the app calls yet (coins, link parsing) answer through their
 * callbacks; the Xiaomi cashier's coupon list shows the coupons it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingClientsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Keeps the outcome of one call. */
    private static class Outcome implements ResultCallback, CoinSubmitter.ResultCallback {
        /**
         * Null until onSuccess runs; the helpers poll for either field to become non-null.
         */
        String success;
        String failure;

        @Override
        public void onSuccess(String data) {
            success = data;
        }

        @Override
        public void onFailed(String message) {
            failure = message;
        }
    }

    /**
     * Submits a coin amount with a fixed label, blocks until one callback has fired, and returns
     * the outcome with that field set.
     */
    private static Outcome exchange(int coins) throws InterruptedException {
        Outcome outcome = new Outcome();
        new CoinSubmitter(RuntimeEnvironment.getApplication()).submitCoins(outcome, coins, "兑换会员");
        TestSupport.waitFor("the coins answer", () -> outcome.failure != null || outcome.success != null);
        return outcome;
    }

    @Test
    public void coinsAreExchangedWhileTheBalanceLasts() throws Exception {
        // Order matters: signed out, the balance is 0. After login a new user has 100, so spending
        // 50 leaves 50, and asking for 80 then fails because 80 is more than 50.
        assertEquals("金币不足，当前金币：0", exchange(50).failure); // signed out: no coins
        TestSupport.login(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("兑换成功，剩余金币：50", exchange(50).success); // a new user has 100
        assertEquals("金币不足，当前金币：50", exchange(80).failure);
    }

    @Test
    public void aSharedTextIsParsedToItsLink() throws Exception {
        Outcome outcome = new Outcome();
        // The shared text wraps a link in words; success must contain the link itself.
        new UrlSubmitter(RuntimeEnvironment.getApplication()).submitUrl("看看这个 https://v.example/abc 复制打开", outcome);
        TestSupport.waitFor("the link answer", () -> outcome.failure != null || outcome.success != null);
        // The success text doubles as the assertion message, so a mismatch prints what came back.
        // A null success makes contains throw instead.
        assertTrue(outcome.success, outcome.success.contains("https://v.example/abc"));
    }

    @Test
    public void xiaomiCouponListShowsItsCoupons() {
        ArrayList<CouponInfo> coupons = new ArrayList<>();
        // Coupon c1 expires in five days (5 × 86400000 ms) and c2 in one hour; both get the same
        // last argument, 0.
        coupons.add(new CouponInfo("c1", "新人券", 500, "nolimit", System.currentTimeMillis() + 5L * 86400000, 0));
        coupons.add(new CouponInfo("c2", "满减券", 1000, "fullcut:3000", System.currentTimeMillis() + 3600000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayListActivity.class)
                .putExtra("appName", "短剧创作").putParcelableArrayListExtra("coupons", coupons).putExtra("certId", "c2");
        Activity cashier = Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
        ListView list = cashier.findViewById(R.id.mio_lv_coupon_list);
        assertEquals(2, list.getAdapter().getCount());
        // getView(0, null, list) inflates a fresh row for position 0 instead of reading one
        // already on screen.
        TextView firstTitle = list.getAdapter().getView(0, null, list).findViewById(R.id.mio_tv_coupon_item_title);
        assertEquals("满减券", firstTitle.getText().toString()); // the coupon named by certId comes first
    }
}
