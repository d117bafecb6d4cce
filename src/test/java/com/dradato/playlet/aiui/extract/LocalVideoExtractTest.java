/*
 * Runs local-video extraction end to end against the stub server: each test signs in, makes a
 * 3-second test video with FFmpegKit, adds it through AddMediaActivity with a faked picker result,
 * and then taps extract. screenWithVideo does this shared setup and returns the controller, so a
 * test can also drive the screen's lifecycle. The three tests cover a run that opens
 * ExtractInnovationActivity and counts one extraction, text arriving after the screen was
 * destroyed, which must start nothing, and an upload with the server stopped, which shows a
 * failure toast and spends nothing.
 */
package com.dradato.playlet.aiui.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.dmcbig.mediapicker.entity.Media;
import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.activity.tools.ExtractInnovationActivity;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Local video to text on the copy-extraction screen: add a video (AddMediaActivity + picker), then
 * "提取文案" takes its sound track out with ffmpeg, uploads it and has it recognized (the ASR
 * stand-in), and the text opens the next screen; each run spends one of today's extractions.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoExtractTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Adds an external storage directory to the shadow environment and grants
        // MANAGE_EXTERNAL_STORAGE, so code that checks for storage access finds it granted.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        TestSupport.startServer();
        // A fresh random uuid gives each test its own identity for the sign-in in screenWithVideo.
        UmengEvents.getInstance().uuid = "extract-test-" + UUID.randomUUID();
        // FileUploader keeps the first Application it was given; each Robolectric test has its own
        // (with its own server address), so start from none.
        java.lang.reflect.Field uploader = com.dradato.playlet.upload.FileUploader.class.getDeclaredField("instance");
        uploader.setAccessible(true);
        // Clearing the private static instance makes getInstance build an uploader for this test's
        // Application.
        uploader.set(null, null);
    }

    @After
    public void tearDown() {
        // ButterKnife's click debounce is one static flag, re-armed by a main-looper post
        shadowOf(Looper.getMainLooper()).idle();
        StubServer.stop();
    }

    /**
     * Hands off to the shared TestSupport.waitFor, passing 60 as its limit.
     */
    private static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        TestSupport.waitFor(what, 60, condition);
    }

    /** Signs in, opens the copy-extraction screen and adds a 3 s video to it. */
    private ActivityController<ExtractCopyActivity> screenWithVideo() throws Exception {
        // login is given a plain Activity, and the test waits until isLogin reports true before
        // going on.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UmengEvents.getInstance().login(host);
        waitFor(() -> UmengEvents.getInstance().isLogin(), "sign-in");
        File video = new File(folder.getRoot(), "drama.mp4");
        // Two lavfi sources give a 160x120 test picture and a sine tone; -t 3 and -shortest end
        // the file at 3 s, which the screen later shows as 00:03.
        assertEquals(0, FFmpegKit.executeWithArguments(new String[]{"-y", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10", "-f", "lavfi", "-i", "sine=frequency=440", "-t", "3",
                "-pix_fmt", "yuv420p", "-shortest", video.getPath()}).getReturnCode().getValue());

        ActivityController<ExtractCopyActivity> screen = Robolectric.buildActivity(ExtractCopyActivity.class).setup();
        ExtractCopyActivity activity = screen.get();
        // Runs anything the screen posted during setup before the first tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.extract_txt_btn).performClick();
        // Tapping extract with no media chosen only shows this toast; failedUploadIsReported
        // relies on it still being the latest toast when its own tap is made.
        assertEquals("请选择音频", ShadowToast.getTextOfLatestToast());
        // Re-arms the click debounce so the next tap counts.
        shadowOf(Looper.getMainLooper()).idle();

        // add a video: the page opens AddMediaActivity, which opens the picker
        activity.findViewById(R.id.choice_audio_video).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddMediaActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("video", add.getStringExtra("type"));
        AddMediaActivity addMedia = Robolectric.buildActivity(AddMediaActivity.class, add).setup().get();
        // AddMediaActivity starts the picker for a result during its own setup, asking with
        // select_mode 102.
        ShadowActivity.IntentForResult picker = shadowOf(addMedia).getNextStartedActivityForResult();
        assertEquals(102, picker.intent.getIntExtra("select_mode", 0));
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(video.getPath(), video.getName(), video.length()));
        // receiveResult hands the one-item list to AddMediaActivity as the picker's answer, with
        // result code 19901026; after the idle, AddMediaActivity is finishing and the copy screen
        // shows the chosen video's name and length.
        shadowOf(addMedia).receiveResult(picker.intent, 19901026,
                new Intent().putParcelableArrayListExtra("select_result", picked));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(addMedia.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.choice_result).getVisibility());
        assertEquals("drama.mp4", ((TextView) activity.findViewById(R.id.choice_title)).getText().toString());
        assertEquals("时长：00:03", ((TextView) activity.findViewById(R.id.choice_time)).getText().toString());
        return screen;
    }

    @Test
    public void localVideoTextReachesTheNextScreen() throws Exception {
        ExtractCopyActivity activity = screenWithVideo().get();
        activity.findViewById(R.id.extract_txt_btn).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // (started activities are one queue: the picker's intent is still in it)
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Intents for other screens are dropped from the queue while polling; only the one for
            // ExtractInnovationActivity is kept.
            if (started != null && ExtractInnovationActivity.class.getName().equals(started.getComponent().getClassName())) {
                next[0] = started;
            }
            return next[0] != null;
        }, "the extracted text");

        assertEquals(ExtractInnovationActivity.class.getName(), next[0].getComponent().getClassName());
        String text = next[0].getStringExtra("content");
        assertNotNull(text);
        // the recognizer stand-in reports the recognized file's length; the [..] time stamps are gone
        assertTrue(text, text.matches(".*\\.mp3（时长 3\\.\\d 秒）") && !text.contains("["));
        // One completed extraction moves the stored counter from 0 to 1.
        assertEquals(1, (int) SPUtils.get("RemoveCopyExtraction", 0));
    }

    @Test
    public void textArrivingAfterTheScreenClosedOpensNothing() throws Exception {
        ActivityController<ExtractCopyActivity> screen = screenWithVideo();
        ExtractCopyActivity activity = screen.get();
        activity.findViewById(R.id.extract_txt_btn).performClick();
        // The idle lets the tap start the work before the screen is destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is destroyed while the work runs; once the counter reaches 1 the text has
        // arrived, and the queue is then checked for a start it should not have caused.
        screen.pause().stop().destroy();
        waitFor(() -> (int) SPUtils.get("RemoveCopyExtraction", 0) == 1, "the extracted text");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Drains every recorded start, the picker's included; none may be for
        // ExtractInnovationActivity.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertNotEquals(ExtractInnovationActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void failedUploadIsReported() throws Exception {
        ExtractCopyActivity activity = screenWithVideo().get();
        // With the server stopped before the tap, the upload cannot succeed.
        StubServer.stop();
        activity.findViewById(R.id.extract_txt_btn).performClick();
        // Waits until the toast differs from the one screenWithVideo left, then checks it is the
        // upload failure message and that the counter was not spent.
        waitFor(() -> !"请选择音频".equals(ShadowToast.getTextOfLatestToast()), "the failure");
        assertEquals("上传文件失败,请重试!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, (int) SPUtils.get("RemoveCopyExtraction", 0));
    }
}
