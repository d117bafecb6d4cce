/*
 * Drives the subtitle-removal picker screen end to end against the stub server. The test signs in
 * and makes a one-second test video with FFmpegKit. It checks that submitting with nothing picked
 * is refused, then feeds the video back as a picker result and submits. Upload and task creation
 * run off the test thread, so the test waits for the activity to finish and then asks API 1031
 * directly for the new task and the length of its result. Each test gets a fresh server, a random
 * device id and a cleared uploader singleton, so no user or upload state carries over.
 */
package com.dradato.playlet.aiui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.dmcbig.mediapicker.entity.Media;
import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.data.MediaDurationUtil;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.stub.server.StubServer;
import com.fenvero.common.callback.ResultCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Subtitle removal: the picked video is uploaded and the removal task created on the server
 * (API 1084); the screen then closes with the code that closes the demo screen, and the task is
 * among the user's works (API 1031).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRemoveSubtitlesSelectActivityTest {

    /**
     * Holds the generated video; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        // A random device id gives each run its own user on the server, so the works list read
        // later holds only this test's task.
        UmengEvents.getInstance().uuid = "subtitles-test-" + UUID.randomUUID();
        // FileUploader keeps the first Application it was given; each Robolectric test has its own
        // (with its own server address), so start from none.
        java.lang.reflect.Field uploader = com.dradato.playlet.upload.FileUploader.class.getDeclaredField("instance");
        uploader.setAccessible(true);
        uploader.set(null, null);
    }

    @After
    public void tearDown() {
        // Stopping the server after each test lets the next setUp start a fresh one.
        StubServer.stop();
    }

    private static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        // The limit of 30 here, against 10 in WorkActivityTest, leaves room for the upload and the
        // server's task creation.
        TestSupport.waitFor(what, 30, condition);
    }

    @Test
    public void pickedVideoBecomesASubtitleRemovalTask() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UmengEvents.getInstance().login(host);
        // Sign-in completes asynchronously, so the test polls isLogin before any request that
        // needs a token.
        waitFor(() -> UmengEvents.getInstance().isLogin(), "sign-in");
        File video = new File(folder.getRoot(), "drama.mp4");
        // Builds a 1 s, 10 fps, 160x120 test-pattern video, and a return code of 0 means it was
        // written; that 1 s length is what the final duration check compares against.
        assertEquals(0, FFmpegKit.executeWithArguments(new String[]{"-y", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10", "-t", "1", "-pix_fmt", "yuv420p", video.getPath()})
                .getReturnCode().getValue());

        VideoRemoveSubtitlesSelectActivity activity =
                Robolectric.buildActivity(VideoRemoveSubtitlesSelectActivity.class).setup().get();
        activity.findViewById(R.id.submit_btn).performClick();
        // Submitting before a video is picked only shows this toast.
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.pick_btn).performClick();
        // The pick button starts the picker for a result, and the test answers that request itself
        // instead of showing a picker.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(video.getPath(), video.getName(), video.length()));
        // Result code 19901026 with a select_result list of Media is what the screen reads as a
        // successful pick.
        shadowOf(activity).receiveResult(request.intent, 19901026,
                new Intent().putParcelableArrayListExtra("select_result", picked));
        activity.findViewById(R.id.submit_btn).performClick();
        // The screen finishes itself once the task exists, so isFinishing marks the end of the
        // upload and the API 1084 call.
        waitFor(activity::isFinishing, "the task to be created");

        assertEquals(19901026, shadowOf(activity).getResultCode());
        assertEquals("任务创建完成", ShadowToast.getTextOfLatestToast());
        // A one-slot array lets the callback, which may run on another thread, hand its answer
        // back to the test.
        String[] works = new String[1];
        ApiClient.requestJson(app, "1031", "{\"currentPage\":1,\"pageSize\":20}", new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                works[0] = data;
            }

            @Override
            public void onFailed(String error) {
                works[0] = "failed: " + error;
            }
        });
        waitFor(() -> works[0] != null, "the works list");
        assertTrue(works[0], works[0].contains("去字幕"));
        // Rules out the onFailed path, whose text would also have made the slot non-null.
        assertFalse(works[0], works[0].startsWith("failed"));
        // the work's result is a video made from the uploaded one (1 s long)
        String result = new JSONObject(works[0]).getJSONObject("data").getJSONArray("records").getJSONObject(0).getString("result");
        long duration = MediaDurationUtil.getDuration(result);
        // Durations are in milliseconds: 1000 with a tolerance of 300 accepts re-encoded output
        // from 0.7 s to 1.3 s.
        assertTrue("duration " + duration, Math.abs(duration - 1000) < 300);
    }
}
