/*
 * Tests the contact screen and the PC screen against the stub server. The QR code from API 1191 is
 * cached in SPUtils under a key built from the device uuid. The customer-service button shows only
 * when the server config lists the current channel; the test swaps the static channel temporarily
 * and restores it in a finally block. The PC screen shows the link from AppConfig and copies it to
 * the clipboard. Sharing the code must not show the saved-to-album toast.
 */
package com.dradato.playlet.aiui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dradato.playlet.AppConstants;
import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.activity.PCActivity;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.data.ClipboardHelper;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Contact us: the QR code from the server (API 1191), kept until it expires; the PC link. */
@RunWith(RobolectricTestRunner.class)
public class ContactCustomerServiceActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void showsTheServersQrCode() throws Exception {
        ContactCustomerServiceActivity contact = Robolectric.buildActivity(ContactCustomerServiceActivity.class).setup().get();
        assertEquals("联系我们", ((TextView) contact.findViewById(R.id.title_tv)).getText().toString());
        // The cache key is "CreateQyQrCode" plus the device uuid; the screen stores the code there
        // once the server answers.
        String key = "CreateQyQrCode" + UmengEvents.getInstance().uuid;
        // Polls until the cached value is non-empty, because the request runs asynchronously.
        TestSupport.waitFor("the QR code", () -> !((String) SPUtils.get(key, "")).isEmpty());
        assertTrue(((String) SPUtils.get(key, "")).contains("/draw?text"));
        // this build's channel is not among the server's service channels
        assertEquals(View.GONE, contact.findViewById(R.id.service_button).getVisibility());
    }

    /**
     * Loads the server config and waits until its PC link is non-empty, which the channel and link
     * tests below both need.
     */
    private static void loadServerConfig() throws Exception {
        AppConfig.getInstance().refresh(RuntimeEnvironment.getApplication());
        TestSupport.waitFor("the server config", () -> !AppConfig.getInstance().getPcLink().isEmpty());
    }

    @Test
    public void customerServiceWhenTheConfigAllowsTheChannel() throws Exception {
        loadServerConfig();
        // AppConstants.channel is static and shared by every test, so the old value is saved and
        // restored in finally even if the assert fails.
        String channel = AppConstants.channel;
        AppConstants.channel = "official";
        try {
            ContactCustomerServiceActivity contact = Robolectric.buildActivity(ContactCustomerServiceActivity.class).setup().get();
            assertEquals(View.VISIBLE, contact.findViewById(R.id.service_button).getVisibility());
        } finally {
            AppConstants.channel = channel;
        }
    }

    @Test
    public void pcScreenShowsAndCopiesTheLink() throws Exception {
        loadServerConfig();
        PCActivity pc = Robolectric.buildActivity(PCActivity.class).setup().get();
        TextView link = pc.findViewById(R.id.link_tv);
        assertEquals("电脑版", ((TextView) pc.findViewById(R.id.m_title_tv)).getText().toString());
        // The PC screen shows the link exactly as the server config gives it.
        assertEquals("https://example.invalid/pc", link.getText().toString());
        pc.findViewById(R.id.copy_link_tv).performClick();
        // The copy button puts the shown link on the clipboard, compared as a string because
        // getClipText may return a CharSequence.
        assertEquals(link.getText().toString(), String.valueOf(ClipboardHelper.getInstance().getClipText()));
    }

    @Test
    public void sharingTheCodeDoesNotSayItWasSaved() throws Exception {
        // Gives the share path an external directory and the storage permission before the screen
        // is built.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ContactCustomerServiceActivity contact = Robolectric.buildActivity(ContactCustomerServiceActivity.class).setup().get();
        String key = "CreateQyQrCode" + UmengEvents.getInstance().uuid;
        // Share needs the cached code, so the test waits for it as showsTheServersQrCode does.
        TestSupport.waitFor("the QR code", () -> !((String) SPUtils.get(key, "")).isEmpty());
        contact.findViewById(R.id.share_button).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog stays open while the share runs and closes when it ends.
        TestSupport.waitFor("the share", () -> !loading.isShowing());
        // The pause and idle let any toast posted from another thread reach the main looper before
        // the check below.
        Thread.sleep(200);
        TestSupport.idle();
        assertNotEquals("成功保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
