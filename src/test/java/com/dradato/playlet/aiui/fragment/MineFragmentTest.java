/*
 * Hosts a bare MineFragment in an empty FragmentActivity and checks that each entry starts its
 * expected activity. It also checks that signing in from the tab, through the stub server, changes
 * the user text and hides the login button. While signed out, the VIP entry first signs in, and
 * only a later tap with a user present opens VipCenterActivity2.
 */
package com.dradato.playlet.aiui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.activity.PCActivity;
import com.dradato.playlet.aiui.activity.main.ExpendRecordActivity;
import com.dradato.playlet.aiui.activity.mine.AboutActivity;
import com.dradato.playlet.aiui.activity.mine.BillsActivity;
import com.dradato.playlet.aiui.activity.mine.ContactCustomerServiceActivity;
import com.dradato.playlet.aiui.activity.mine.VipCenterActivity2;
import com.dradato.playlet.aiui.activity.tools.WorkActivity;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The mine tab: the user's state and an entry to each of the user's screens. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private View tab;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment synchronously, so requireView can return its view on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        tab = mine.requireView();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * The host's shadow consumes one started intent per call, so each call in
     * opensEachOfItsScreens sees only its own tap. A tap that starts nothing gives a null intent,
     * and getComponent then throws.
     */
    private void opens(int entry, Class<?> screen) {
        tab.findViewById(entry).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void opensEachOfItsScreens() {
        opens(R.id.mine_works, WorkActivity.class);
        opens(R.id.mine_bills, BillsActivity.class);
        opens(R.id.mine_records, ExpendRecordActivity.class);
        opens(R.id.mine_pc, PCActivity.class);
        opens(R.id.mine_contact, ContactCustomerServiceActivity.class);
        opens(R.id.mine_about, AboutActivity.class);
    }

    @Test
    public void signingInOnTheTabShowsTheUser() throws Exception {
        TextView user = tab.findViewById(R.id.mine_user_tv);
        assertEquals("未登录", user.getText().toString());
        tab.findViewById(R.id.mine_login_btn).performClick();
        // Waits until the text begins with the signed-in prefix; the id that follows the prefix is
        // not checked.
        TestSupport.waitFor("the user on the tab", () -> user.getText().toString().startsWith("用户 u"));
        assertEquals(View.GONE, tab.findViewById(R.id.mine_login_btn).getVisibility());
    }

    @Test
    public void vipCentreAfterSignIn() throws Exception {
        assertEquals("未登录", ((TextView) tab.findViewById(R.id.mine_user_tv)).getText().toString());
        tab.findViewById(R.id.mine_vip).performClick(); // signed out: signs in first
        // Sign-in finishes asynchronously, so the isLogin flag of the UmengEvents singleton is
        // polled.
        TestSupport.waitFor("sign-in", () -> UmengEvents.getInstance().isLogin());
        // The asserts that follow rely on a pause and resume of the host for the tab to show the
        // new user and the VIP state.
        controller.pause().resume();
        assertTrue(((TextView) tab.findViewById(R.id.mine_user_tv)).getText().toString().startsWith("用户 u"));
        assertEquals("未开通会员", ((TextView) tab.findViewById(R.id.mine_vip_tv)).getText().toString());
        // The second tap on the VIP entry, now signed in, must start VipCenterActivity2.
        opens(R.id.mine_vip, VipCenterActivity2.class);
    }
}
