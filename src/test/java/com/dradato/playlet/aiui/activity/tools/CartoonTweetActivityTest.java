/*
 * Drives CartoonTweetActivity against the stub server, reading the storyboard from a
 * StoryboardActivity built from the intent the tweet screen started. Typed copy plus Apply leads
 * to numbered storyboard lines and a style label. An empty input is refused with no screen
 * started. Two cases cover styles missing when the screen opens: one with a cleared DataManager
 * and the server down, one with a server that answers without data. Another checks that a saved
 * backdrop, read from SPUtils, is labelled on its own.
 */
package com.dradato.playlet.aiui.activity.tools;

import static com.dradato.playlet.TestSupport.click;
import static com.dradato.playlet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.databinding.CartoonTweetBinding;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Cartoon tweet: typed copy becomes a storyboard (API 1034) shown on the storyboard screen; an
 * empty copy is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CartoonTweetActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void typedCopyBecomesStoryboard() throws Exception {
        CartoonTweetActivity activity = Robolectric.buildActivity(CartoonTweetActivity.class).setup().get();
        CartoonTweetBinding binding = activity.getBinding();
        // the styles are loaded when the screen opens (API 1197)
        waitFor("painting styles", () -> binding.styleRv.getAdapter() != null);

        binding.inputEt.setText("小明背着书包去上学。路上他遇到了小红");
        // The counter counts every character including the full stop: 10 before the stop and 8
        // after give 18.
        assertTrue(binding.textNumTv.getText().toString().startsWith("18/"));
        binding.gvApply.performClick();

        // The storyboard screen is started only after the server answers, so the test peeks
        // without consuming and then takes the intent.
        waitFor("storyboard screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryboardActivity.class.getName(), next.getComponent().getClassName());

        StoryboardActivity storyboard = Robolectric.buildActivity(StoryboardActivity.class, next).setup().get();
        String words = ((TextView) storyboard.findViewById(R.id.words_tv)).getText().toString();
        // The copy is split at the full stop into one numbered line per sentence, with the stop
        // itself dropped.
        assertEquals("1. 小明背着书包去上学\n2. 路上他遇到了小红", words);
        String style = ((TextView) storyboard.findViewById(R.id.style_tv)).getText().toString();
        assertTrue(style, style.startsWith("画面风格："));
    }

    @Test
    public void emptyCopyIsRefused() {
        CartoonTweetActivity activity = Robolectric.buildActivity(CartoonTweetActivity.class).setup().get();
        click(activity.getBinding().gvApply);
        assertEquals("请输入文案", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storyboardBeforeTheStylesLoadKeepsTheDefaultStyle() throws Exception {
        // no styles at hand: a fresh start while the server is down
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The server is down while the screen opens, so the style request cannot succeed. It is
        // restarted before Apply so the storyboard request can.
        StubServer.stop();
        CartoonTweetActivity activity = Robolectric.buildActivity(CartoonTweetActivity.class).setup().get();
        TestSupport.startServer();
        activity.getBinding().inputEt.setText("小明背着书包去上学");
        activity.getBinding().gvApply.performClick();

        waitFor("storyboard screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        StoryboardActivity storyboard = Robolectric.buildActivity(StoryboardActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("画面风格：默认", ((TextView) storyboard.findViewById(R.id.style_tv)).getText().toString());
    }

    @Test
    public void savedBackdropHasItsOwnLabel() {
        // The saved backdrop is a JSON object whose name includes the file extension. The label
        // shows the name without ".mp4".
        SPUtils.put("BACKGROUND_VIDEO", "{\"name\":\"雨夜.mp4\"}");
        CartoonTweetBinding binding = Robolectric.buildActivity(CartoonTweetActivity.class).setup().get().getBinding();
        assertEquals("雨夜", binding.backdropTv.getText().toString());
        // The pace label must not show the backdrop's name, so the two labels are filled
        // separately.
        assertNotEquals("雨夜", binding.paceTv.getText().toString());
    }

    @Test
    public void stylesAnsweredWithoutAListLoadAgain() throws Throwable {
        // a server whose answers carry no data; the screen is opened a second time
        TestSupport.withDataFreeServer(() -> {
            // The screen is opened twice. The second opening must still end with a style adapter
            // after the first got an answer with no list.
            for (int i = 0; i < 2; i++) {
                CartoonTweetBinding binding = Robolectric.buildActivity(CartoonTweetActivity.class).setup().get().getBinding();
                waitFor("painting styles", () -> binding.styleRv.getAdapter() != null);
            }
        });
    }
}
