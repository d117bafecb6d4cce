/*
 * Tests the rewrite screen against the stub server. The typed text and the high-original switch
 * must reach ResultShowActivity as task "1020", and the rewrite must be shown there. Sign-in
 * happens on the first click of the rewrite button, and the second click starts the result screen.
 * Empty text is refused before any screen starts. setUp sets the used-trial count to zero so that
 * the trial gate does not block the second click. tearDown idles the main looper so that click
 * debounces end between tests.
 */
package com.dradato.playlet.aiui.activity.main;

import static com.dradato.playlet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.activity.ResultShowActivity;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.network.bean.ParamsInfos;
import com.dradato.playlet.utils.CommonSetting;
import com.dradato.stub.server.StubServer;
import com.dradato.playlet.widget.ChineseNumberEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rewrite writer: the text with its intensity and high-original switch goes, behind sign-in
 * and the trial count, to task 1020 and its rewrite is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class OriginalActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        // With zero used trials, the trial gate lets the signed-in rewrite through.
        CommonSetting.instance().setConsumeNums(0);
    }

    @After
    public void tearDown() {
        // lets the click debounce of the bindings open again
        shadowOf(Looper.getMainLooper()).idle();
        StubServer.stop();
    }

    @Test
    public void rewritesTheGivenText() throws Exception {
        OriginalActivity activity = Robolectric.buildActivity(OriginalActivity.class).setup().get();
        ChineseNumberEditText input = activity.findViewById(R.id.m_input_et);
        input.setText("她在雨夜里等了他三个小时");
        // Turning the high-original switch on is what makes isSecProduce true in the request
        // asserted below.
        activity.findViewById(R.id.m_hign_original_ll).performClick();
        // Without this idle, the debounce from the switch click would swallow the first press of
        // the rewrite button.
        shadowOf(Looper.getMainLooper()).idle(); // the click debounce opens again

        // Unlike the template writers, no tip button is pressed here: the first click alone leads
        // to sign-in, and the test just waits for the login flag.
        activity.findViewById(R.id.m_ai_original_tv).performClick();
        waitFor("sign-in", () -> UmengEvents.getInstance().isLogin());
        activity.findViewById(R.id.m_ai_original_tv).performClick();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultShowActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1020", result.getStringExtra("key"));
        ParamsInfos params = (ParamsInfos) result.getSerializableExtra("key_index");
        // The typed text goes out unchanged as the request's content.
        assertEquals("她在雨夜里等了他三个小时", params.content);
        assertTrue(params.isSecProduce);

        ResultShowActivity show = Robolectric.buildActivity(ResultShowActivity.class, result).setup().get();
        TextView text = show.findViewById(R.id.m_result_tv);
        // The rewrite arrives from the server later, so the test polls until it contains the
        // original sentence.
        waitFor("rewrite", () -> text.getText().toString().contains("她在雨夜里等了他三个小时"));
    }

    @Test
    public void emptyTextIsRefused() {
        OriginalActivity activity = Robolectric.buildActivity(OriginalActivity.class).setup().get();
        // Pressing rewrite with an empty input gives the "请输入文本" toast and starts nothing.
        activity.findViewById(R.id.m_ai_original_tv).performClick();
        assertEquals("请输入文本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
