/*
 * Exercises the satisfaction survey screen under Robolectric. A stub server is started before each
 * test and stopped after it. One test signs in, rates, comments, submits and reads back the record
 * the server stored. The other submits with no rating and checks that the server's feedback list
 * stays empty.
 */
package com.dradato.playlet.aiui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.stub.server.StubServer;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The satisfaction survey: a score is needed; score and comment reach the server (API 1088). */
@RunWith(RobolectricTestRunner.class)
public class EvaActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void feedbackIsStoredByTheServer() throws Exception {
        EvaActivity activity = Robolectric.buildActivity(EvaActivity.class).setup().get();
        TestSupport.login(activity);
        ((SimpleRatingBar) activity.findViewById(R.id.m_eva_star)).setRating(4);
        ((EditText) activity.findViewById(R.id.m_input_et)).setText("很好用");
        // The counter shows typed characters over the limit, so the three-character comment gives
        // "3/".
        assertEquals("3/200", ((TextView) activity.findViewById(R.id.m_limit_tv)).getText().toString());

        TestSupport.click(activity.findViewById(R.id.m_eva_tv));
        // Submission is asynchronous, so the test polls for the success toast before reading the
        // server's list. Reading earlier could find it empty and make get(0) throw.
        TestSupport.waitFor("the answer", () -> "满意度测评已提交!".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> stored = StubServer.feedback().get(0);
        assertEquals("满意度测评", stored.get("title"));
        // The stored advice joins the rating, printed as a float (4 becomes 4.0), and the comment
        // with a pipe.
        assertEquals("4.0|很好用", stored.get("advice"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noScoreIsRefused() {
        EvaActivity activity = Robolectric.buildActivity(EvaActivity.class).setup().get();
        // No sign-in happens here, so this only holds if the missing score is caught before any
        // request is made.
        TestSupport.click(activity.findViewById(R.id.m_eva_tv));
        assertEquals("请给满意度打分!", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.feedback().isEmpty());
    }
}
