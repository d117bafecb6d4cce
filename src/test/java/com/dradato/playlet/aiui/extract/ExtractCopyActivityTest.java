/*
 * Drives copy extraction from a pasted link against the stub server started for each test. setUp
 * builds a 2-second sine tone with FFmpegKit, uploads it through FileUploader and keeps the
 * returned address as the link the tests paste. The first test sends the link inside surrounding
 * text, waits for the result screen's intent and then checks copying and the use button there; the
 * second presets today's counter to the free limit and checks that nothing starts and nothing is
 * spent. waitFor runs the main looper while it polls, so callbacks posted there are delivered.
 */
package com.dradato.playlet.aiui.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.upload.FileUploader;
import com.dradato.playlet.upload.UploadCallback;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.Utils;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Copy extraction from a video link: the server finds the link in the pasted text (API 1108), the
 * recognizer (Tencent ASR stand-in) turns the linked sound into text, and the result screen shows
 * it for copying or using; the daily extraction quota stops a free user.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtractCopyActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    /**
     * Address the server returned for the uploaded tone; set once in setUp and pasted by each
     * test.
     */
    private String link;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        // FileUploader keeps the first Application it was given; each Robolectric test has its own
        // (with its own server address), so start from none.
        java.lang.reflect.Field uploader = com.dradato.playlet.upload.FileUploader.class.getDeclaredField("instance");
        // The field is private, so it must be made accessible before set(null, null) clears it;
        // getInstance below then builds a new uploader for this test's Application.
        uploader.setAccessible(true);
        uploader.set(null, null);
        // a 2 s voice file on the server stands for the linked video
        File voice = new File(folder.getRoot(), "voice.mp3");
        // Return code 0 means ffmpeg succeeded; the lavfi sine source needs no input file, -t 2
        // makes the tone two seconds long, and -y overwrites any file already there.
        assertEquals(0, FFmpegKit.executeWithArguments(new String[]{"-y", "-f", "lavfi", "-i",
                "sine=frequency=440", "-t", "2", voice.getPath()}).getReturnCode().getValue());
        // A one-element array lets the anonymous callback hand back its result; a failed upload
        // stores a "failed" message rather than null, so waitFor still stops and link carries the
        // reason.
        String[] url = new String[1];
        FileUploader.getInstance(app).upload(voice.getPath(), "usermusic", "voice", "mp3", null, new UploadCallback() {
            @Override
            public void onUploadFinish(boolean success, String msg, String data) {
                url[0] = success ? data : "failed " + msg;
            }

            @Override
            public void onProgress(float progress) {
            }
        });
        waitFor(() -> url[0] != null, "the upload");
        link = url[0];
    }

    @After
    public void tearDown() {
        // ButterKnife's click debounce is one static flag, re-armed by a main-looper post
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping the server after each test lets the next setUp start its own.
        StubServer.stop();
    }

    /**
     * Checks every 20 ms for up to 30 s, running the main looper before each check; on timeout the
     * error carries the text of the latest toast to show what the screen last reported.
     */
    private static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what + " (last message: " + ShadowToast.getTextOfLatestToast() + ")");
    }

    private ExtractCopyActivity open() {
        Intent intent = new Intent(app, ExtractCopyActivity.class).putExtra("key", 0);
        return Robolectric.buildActivity(ExtractCopyActivity.class, intent).setup().get();
    }

    @Test
    public void linkTextIsShownForCopyAndUse() throws Exception {
        ExtractCopyActivity activity = open();
        activity.findViewById(R.id.link_extract_btn).performClick();
        // With the link field empty, a tap only shows this toast and starts nothing.
        assertEquals("请输入视频链接", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.link_et)).setText("看看这个视频 " + link + " 很好看");
        activity.findViewById(R.id.link_extract_btn).performClick();
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent it found, because
        // getNextStartedActivity removes it from the queue.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, "the extracted text");

        assertEquals(ExtractResultActivity.class.getName(), next[0].getComponent().getClassName());
        String text = next[0].getStringExtra("content");
        // The expected text is the file name with a duration of 2 and one further digit of
        // seconds, allowing an optional leading space.
        assertTrue(text, text.matches(" ?voice\\.mp3（时长 2\\.\\d 秒）"));
        // A successful extraction raises today's counter from 0 to 1.
        assertEquals(1, (int) SPUtils.get(Utils.KEY_REMOVE_COPY_EXTRACTION, 0));

        ExtractResultActivity result = Robolectric.buildActivity(ExtractResultActivity.class, next[0]).setup().get();
        assertEquals(text, ((EditText) result.findViewById(R.id.m_result_et)).getText().toString());
        result.findViewById(R.id.m_copy_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Running the looper re-arms the click debounce, so the next tap is not ignored.
        shadowOf(Looper.getMainLooper()).idle();
        result.findViewById(R.id.m_extract_tv).performClick();
        // The use button closes the result screen.
        assertTrue(result.isFinishing());
    }

    @Test
    public void freeUserStopsAtTheDailyExtractionLimit() throws Exception {
        SPUtils.put(Utils.KEY_REMOVE_COPY_EXTRACTION, Utils.DAILY_FREE_COPY_EXTRACTIONS);
        ExtractCopyActivity activity = open();
        ((EditText) activity.findViewById(R.id.link_et)).setText(link);
        activity.findViewById(R.id.link_extract_btn).performClick();
        // A refused extraction gives no event to wait for, so the test sleeps a second, runs the
        // looper and then checks that nothing happened.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // The counter stays at the limit: a refused attempt spends nothing.
        assertEquals(Utils.DAILY_FREE_COPY_EXTRACTIONS, (int) SPUtils.get(Utils.KEY_REMOVE_COPY_EXTRACTION, 0));
    }
}
