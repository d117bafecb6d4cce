/*
 * Follows one copy through three screens. CartoonTweetActivity opens the generator for a result,
 * and the generator opens the confirmation screen for a result. Each result is passed back by hand
 * with receiveResult, using the request intent that was recorded when the next screen was started.
 * Setup starts the stub server and refreshes AppConfig, then waits until the sample texts are in
 * SortInfoRepository. The sample list and the expected form contents come from there.
 */
package com.dradato.playlet.aiui.activity.tools;

import static com.dradato.playlet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.data.SortInfoRepository;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.databinding.AICopyGenerationBinding;
import com.dradato.playlet.network.bean.ParamsInfos;
import com.dradato.playlet.network.bean.VideoTextExampleBean;
import com.dradato.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * AI copy generation from CartoonTweetActivity: a sample fills the form, Generate (behind sign-in)
 * runs task 1038 with prompt 376 on the confirmation screen, and the confirmed text lands in the
 * tweet's input.
 */
@RunWith(RobolectricTestRunner.class)
public class AICopyGenerationActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        AppConfig.getInstance().refresh(app);
        // AppConfig.refresh loads asynchronously; without this wait the sample list could be empty
        // and get(0) would throw.
        waitFor("settings", () -> !SortInfoRepository.getInstance().getVideoTextExamples().isEmpty());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * RecyclerView creates its child rows only during a layout pass, so without this getChildAt
     * returns null. measure(0, 0) uses unspecified specs, and the layout box of 1080 by 400 gives
     * room for the first rows.
     */
    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
    }

    @Test
    public void generatedCopyGoesBackToCartoonTweetInput() throws Exception {
        // CartoonTweetActivity's "AI生成文案" opens the generator for a result
        CartoonTweetActivity tweet = Robolectric.buildActivity(CartoonTweetActivity.class).setup().get();
        tweet.getBinding().aiGenerateTv.performClick();
        // The recorded intent is kept as the request key for handing the generator's result back
        // to the tweet screen at the end.
        Intent open = shadowOf(tweet).getNextStartedActivityForResult().intent;
        assertEquals(AICopyGenerationActivity.class.getName(), open.getComponent().getClassName());
        AICopyGenerationActivity activity = Robolectric.buildActivity(AICopyGenerationActivity.class, open).setup().get();
        AICopyGenerationBinding binding = activity.getBinding();
        assertEquals("AI文案生成", binding.titleLayout.titleTv.getText().toString());
        // The limit is read from AppConfig rather than written into the test, so the expected
        // counter follows whatever the server configured.
        int limit = AppConfig.getInstance().getCopyMaxLength();
        assertEquals("0/" + limit, binding.countTv.getText().toString());

        // a sample fills title and content
        layOut(binding.sampleRv);
        binding.sampleRv.getChildAt(0).performClick();
        VideoTextExampleBean sample = SortInfoRepository.getInstance().getVideoTextExamples().get(0);
        assertEquals(sample.getTitle(), binding.titleEt.getText().toString());
        assertEquals(sample.getExample_text(), binding.contentEt.getText().toString());
        // After a sample is chosen, the counter equals the sample text's length over the same
        // limit.
        assertEquals(sample.getExample_text().length() + "/" + limit, binding.countTv.getText().toString());
        // pick the second tag
        layOut(binding.conditionRv);
        // The tag picked here is expected back later at conditions index 2, with the sample title
        // at index 0.
        binding.conditionRv.getChildAt(1).performClick();

        // not signed in: Generate signs in; then Generate again
        binding.generateBtn.performClick();
        waitFor("sign-in", () -> UmengEvents.getInstance().isLogin());
        // The first click only signed in, so a second click is needed to reach generation.
        binding.generateBtn.performClick();

        Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GalleryFilmConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("1038", confirm.getStringExtra("key"));
        ParamsInfos params = (ParamsInfos) confirm.getSerializableExtra("key_index");
        assertEquals("376", params.promptId);
        assertEquals(sample.getTitle(), params.conditions.get(0));
        assertEquals("古风", params.conditions.get(2));

        GalleryFilmConfirmationActivity confirmation = Robolectric.buildActivity(GalleryFilmConfirmationActivity.class, confirm).setup().get();
        TextView confirmBtn = confirmation.findViewById(R.id.m_confirm_tv);
        // The confirm button is enabled only once the generated copy has arrived, which makes it
        // the signal to wait for.
        waitFor("generated copy", confirmBtn::isEnabled);
        String text = ((TextView) confirmation.findViewById(R.id.m_result_et)).getText().toString();
        // The generated text must contain the sample's example text, which ties the answer to the
        // submitted form.
        assertTrue(text, text.contains(sample.getExample_text()));
        confirmBtn.performClick();
        assertTrue(confirmation.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirmation).getResultCode());

        // Handing the confirmation's result back makes the generator finish at once and pass the
        // text on under "key".
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_OK, shadowOf(confirmation).getResultIntent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(text, shadowOf(activity).getResultIntent().getStringExtra("key"));

        // The same text then reaches the tweet screen through the intent it used to open the
        // generator, and fills its input field.
        shadowOf(tweet).receiveResult(open, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(text, tweet.getBinding().inputEt.getText().toString());
    }
}
