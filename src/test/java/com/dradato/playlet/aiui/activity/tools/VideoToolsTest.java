/*
 * Exercises the local ffmpeg tool screens (audio extraction, audio removal and speed change) and
 * the subtitle-removal entry screen through their buttons, with no server. setUp grants storage
 * access, writes a 2 s test video with a 440 Hz tone and creates the works folder. pick then
 * answers the picker that each tool screen opens on start. Each tool run is awaited through its
 * toast, after which the output in the works folder is probed with FFmpegKit or MediaDurationUtil.
 * Two tests cover the guards: no picked video, and the free daily limit counted under
 * Utils.KEY_TOOLS_RESTRICT in SPUtils.
 */
package com.dradato.playlet.aiui.activity.tools;

import static com.dradato.playlet.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.data.MediaDurationUtil;
import com.dradato.playlet.databinding.ActivityVideoAudioExtractionBinding;
import com.dradato.playlet.databinding.VideoRemoveAudioBinding;
import com.dradato.playlet.databinding.VideoVariableSpeedBinding;
import com.dradato.playlet.utils.CommonConfig;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The ffmpeg video tools as the user drives them: the screen opens the video picker, the picked
 * video comes back, the start button runs Debian's ffmpeg (through the ffmpeg-kit stand-in) and
 * the result lands in the works folder with the screen's message.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set in setUp and reused by pick, so every test picks the same 2 s clip.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        // The tools write under external storage, so the test adds a dir and grants the permission
        // before any screen is built.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // a 2 s video with a sound track
        video = new File(folder.getRoot(), "clip.mp4");
        // -t 2 caps the output at 2 s and -shortest ends it with the shorter stream, so video and
        // sound both last about 2 s.
        assertEquals(0, FFmpegKit.executeWithArguments(new String[]{"-y", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10", "-f", "lavfi", "-i", "sine=frequency=440", "-t", "2",
                "-pix_fmt", "yuv420p", "-shortest", video.getPath()}).getReturnCode().getValue());
        // The folder must exist before a tool writes its output or a test lists it.
        new File(CommonConfig.getWorksPath()).mkdirs();
    }

    private static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        // The limit is 60 here, the largest in these tests, since each tool run encodes a whole
        // video.
        TestSupport.waitFor(what, 60, condition);
    }

    private static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Answers the picker the screen opened on start with the test's video. */
    private void pick(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // The screen launches the picker during setup, so the request is already queued when pick
        // runs.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull("the picker did not open", request);
        assertEquals(PickerActivity.class.getName(), request.intent.getComponent().getClassName());
        // The test fails if a screen asks the picker for any select_mode other than 102.
        assertEquals(102, request.intent.getIntExtra("select_mode", 0));
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(video.getPath(), video.getName(), video.length()));
        Intent data = new Intent().putParcelableArrayListExtra("select_result", picked);
        // Result code 19901026 with a select_result list is the picker answer that these screens
        // accept.
        shadow.receiveResult(request.intent, 19901026, data);
        // Idling the main looper runs whatever the screen posts after reading the result, so the
        // video is set before the test presses start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String info(String path) {
        // ffmpeg given only -i prints the stream info; the tests search that text for codec names
        // such as Audio: mp3.
        return FFmpegKit.executeWithArguments(new String[]{"-i", path}).getOutput();
    }

    @Test
    public void audioExtractionSavesAnMp3OfTheVideosLength() throws Exception {
        VideoAudioExtractionActivity activity = Robolectric.buildActivity(VideoAudioExtractionActivity.class).setup().get();
        pick(activity);
        ActivityVideoAudioExtractionBinding binding = activity.getViewBinding();
        binding.extractButton.performClick();
        // String.valueOf turns a null toast into the text "null", so the condition stays false,
        // not throwing, until a toast appears.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提取"), "the extraction");

        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("提取成功:" + CommonConfig.getWorksPath() + "clip"));
        // The toast carries the saved path after the prefix; it must lie under the works path and
        // be named after the clip.
        String mp3 = toast.substring("提取成功:".length());
        assertTrue(mp3, mp3.endsWith(".mp3") && new File(mp3).length() > 0);
        assertTrue(info(mp3), info(mp3).contains("Audio: mp3"));
        long duration = MediaDurationUtil.getDuration(mp3);
        // 2000 with a 300 ms tolerance matches the 2 s input.
        assertTrue("duration " + duration, Math.abs(duration - 2000) < 300);
        // one of today's free tool uses is spent
        assertEquals(1, (int) SPUtils.get(Utils.KEY_TOOLS_RESTRICT, 0));
    }

    @Test
    public void extractionWithoutAPickedVideoAsksForOne() throws Exception {
        VideoAudioExtractionActivity activity = Robolectric.buildActivity(VideoAudioExtractionActivity.class).setup().get();
        // the picker is left without choosing
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // RESULT_CANCELED with no data leaves the screen without a video.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        click(activity.getViewBinding().extractButton);

        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        String[] works = new File(CommonConfig.getWorksPath()).list();
        // File.list returns null for a missing folder, which is counted as empty here: no output
        // may exist.
        assertEquals(0, works == null ? 0 : works.length);
        // A refusal before the work starts must not spend a free use.
        assertEquals(0, (int) SPUtils.get(Utils.KEY_TOOLS_RESTRICT, 0));
    }

    @Test
    public void removingAudioLeavesAVideoWithoutSound() throws Exception {
        VideoRemoveAudioActivity activity = Robolectric.buildActivity(VideoRemoveAudioActivity.class).setup().get();
        pick(activity);
        VideoRemoveAudioBinding binding = activity.getBinding();
        binding.startButton.performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("视频去音频"), "the audio removal");

        assertEquals("视频去音频成功(已保存到相册)", ShadowToast.getTextOfLatestToast());
        // The output is named after the clip with RemoveAudio appended.
        File out = new File(CommonConfig.getWorksPath() + "clipRemoveAudio.mp4");
        String info = info(out.getPath());
        assertTrue(info, info.contains("Video: h264"));
        // Keeping h264 and having no Audio: line shows that only the sound stream was dropped.
        assertFalse(info, info.contains("Audio:"));
    }

    @Test
    public void toolsStopAtTheDailyFreeLimit() throws Exception {
        // Setting the count to the limit itself makes this run the first one over it.
        SPUtils.put(Utils.KEY_TOOLS_RESTRICT, Utils.DAILY_FREE_TOOL_USES);
        VideoRemoveAudioActivity activity = Robolectric.buildActivity(VideoRemoveAudioActivity.class).setup().get();
        pick(activity);
        activity.getBinding().startButton.performClick();
        // With no toast to wait on, the test sleeps and then idles the looper, giving any run that
        // did start time to show its toast.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(new File(CommonConfig.getWorksPath() + "clipRemoveAudio.mp4").exists());
    }

    /** Starts the speed change of the picked 2 s video; the length of the result. */
    private long speedChange(VideoVariableSpeedActivity activity) throws Exception {
        activity.getBinding().startBtn.performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("视频变速"), "the speed change");

        assertEquals("视频变速成功:(已保存到相册)", ShadowToast.getTextOfLatestToast());
        // Exactly one file ending in VariableSpeed.mp4 must be there, so any leftover with that
        // ending would also fail this check.
        File[] outs = new File(CommonConfig.getWorksPath()).listFiles((dir, name) -> name.endsWith("VariableSpeed.mp4"));
        assertEquals(1, outs.length);
        return MediaDurationUtil.getDuration(outs[0].getPath());
    }

    @Test
    public void fastestSpeedGivesAShorterVideo() throws Exception {
        VideoVariableSpeedActivity activity = Robolectric.buildActivity(VideoVariableSpeedActivity.class).setup().get();
        pick(activity);
        VideoVariableSpeedBinding binding = activity.getBinding();
        binding.speedSeekBar.setProgress(100);
        // The label shows the raw bar progress, not the speed.
        assertEquals("100", binding.speedValueTv.getText().toString());
        // speed 0.5 + 100 x 1.5 / 100 = 2: the 2 s video plays in about 1 s
        long duration = speedChange(activity);
        assertTrue("duration " + duration, Math.abs(duration - 1000) < 300);
    }

    @Test
    public void untouchedSpeedGivesALongerVideo() throws Exception {
        VideoVariableSpeedActivity activity = Robolectric.buildActivity(VideoVariableSpeedActivity.class).setup().get();
        pick(activity);
        // the bar starts at 50, 1.25x: the 2 s video plays in 1.6 s
        long duration = speedChange(activity);
        assertTrue("duration " + duration, Math.abs(duration - 1600) < 300);
    }

    @Test
    public void removeSubtitlesOpensTheSelectionAndClosesWhenItIsDone() {
        VideoRemoveSubtitlesActivity activity = Robolectric.buildActivity(VideoRemoveSubtitlesActivity.class).setup().get();
        // The work list button opens WorkListActivity directly.
        activity.getBinding().workListButton.performClick();
        assertEquals(WorkListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.getBinding().selectButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoRemoveSubtitlesSelectActivity.class.getName(), request.intent.getComponent().getClassName());
        // A cancelled selection keeps the screen open; only result code 19901026 closes it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(request.intent, 19901026, null);
        assertTrue(activity.isFinishing());
    }
}
