/*
 * Checks the about screen without a server. Each entry must open its screen, and the help entries
 * pass their URL or title through HelpActivity's extras. Three quick logo taps toast the app
 * channel. The personal-information list shows stored device entries in a dialog, and the help
 * page loads the URL it is given into its WebView.
 */
package com.dradato.playlet.aiui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.activity.LogActivity;
import com.dradato.playlet.aiui.activity.personal.PersonalActivity;
import com.dradato.playlet.aiui.activity.personal.PersonalInfoStore;
import com.dradato.playlet.network.bean.PersonalInfo;
import com.dradato.playlet.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** About: its entries open their screens; the personal-information list and the help page. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Clicks through TestSupport.click and asserts the class of the next started intent, which it
     * returns so callers can read extras. Each call consumes one started intent, so the entries
     * are checked one by one with none left over.
     */
    private static Intent open(AboutActivity about, int id, Class<?> screen) {
        TestSupport.click(about.findViewById(id));
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void entriesOpenTheirScreens() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于", ((TextView) about.findViewById(R.id.m_title_tv)).getText().toString());
        assertEquals("版本号：" + Utils.getVersionName(), ((TextView) about.findViewById(R.id.m_version_num_tv)).getText().toString());

        open(about, R.id.m_publicity_ll, PublicityActivity.class);
        open(about, R.id.m_eva_ll, EvaActivity.class);
        open(about, R.id.m_personal_ll, PersonalActivity.class);
        open(about, R.id.m_contact_ll, ContactCustomerServiceActivity.class);
        open(about, R.id.m_log_ll, LogActivity.class);
        // The privacy and user-statement entries pass a URL, while the ICP and SDK-list entries
        // are checked by the title they pass.
        assertEquals(Utils.getPricacyUrl(), open(about, R.id.m_privacy_ll, HelpActivity.class).getStringExtra(HelpActivity.EXTRA_URL));
        assertEquals(Utils.getUserStatementUrl(), open(about, R.id.m_user_statement_ll, HelpActivity.class).getStringExtra(HelpActivity.EXTRA_URL));
        assertEquals("ICP备案", open(about, R.id.icp_tv, HelpActivity.class).getStringExtra(HelpActivity.EXTRA_TITLE));
        assertEquals("第三方SDK共享清单", open(about, R.id.m_share_sdk_ll, HelpActivity.class).getStringExtra(HelpActivity.EXTRA_TITLE));

        // The version row opens no screen; it only toasts "已是最新版!".
        TestSupport.click(about.findViewById(R.id.m_version_ll));
        assertEquals("已是最新版!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void threeLogoTapsShowTheChannel() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // taps are timed by uptime; let it pass the 1 s window first (Robolectric starts near 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Clears earlier toasts so that the counts below start from zero.
        ShadowToast.reset();
        View logo = about.findViewById(R.id.logo);
        TestSupport.click(logo);
        TestSupport.click(logo);
        // Two taps are not enough; the third tap within the window shows the channel as the only
        // toast.
        assertEquals(0, ShadowToast.shownToastCount());
        TestSupport.click(logo);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Utils.getAppChannel(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalInformationListsWhatWasCollected() {
        PersonalInfo info = new PersonalInfo();
        info.time = "2026-12-17 08:00";
        info.content = "型号 Robolectric";
        // The store is seeded before the screen is built, so the device list has a row at position
        // 0.
        PersonalInfoStore.getInstance().saveList(PersonalInfoStore.TYPE_DEVICE_INFO, Collections.singletonList(info));
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        ListView devices = personal.findViewById(R.id.m_device_lv);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping a row opens an alert whose message includes the stored content.
        assertTrue(shadowOf(shown).getMessage().toString().contains("型号 Robolectric"));
    }

    @Test
    public void helpShowsThePageItIsGiven() {
        // start is given the application context, so the started intent is recorded on the
        // application's shadow and not on an activity.
        HelpActivity.start(RuntimeEnvironment.getApplication(), "用户服务条款", "http://127.0.0.1/agreement/user");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
        assertEquals("用户服务条款", ((TextView) help.findViewById(R.id.m_title_tv)).getText().toString());
        // The WebView's last loaded URL must be exactly the one passed to start.
        assertEquals("http://127.0.0.1/agreement/user", shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
