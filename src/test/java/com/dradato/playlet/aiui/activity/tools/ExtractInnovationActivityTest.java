/*
 * Drives ExtractInnovationActivity, opened with the text passed under "content", after signing in
 * as a fresh user against the stub server. Smart rewrite hands the text to the confirmation
 * screen. Generate video shows a mode dialog, and the chosen mode decides what follows. Mode 3
 * creates a task directly and lists the work; modes 0 and 1 go through the media picker, which the
 * pick helper answers with files from a TemporaryFolder. Several tests wait for OkHttp's
 * dispatcher to have no running calls, then idle the main looper so the callbacks are delivered.
 * Teardown also idles the main looper before stopping the server.
 */
package com.dradato.playlet.aiui.activity.tools;

import static com.dradato.playlet.TestSupport.click;
import static com.dradato.playlet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.dradato.playlet.aiui.adapter.rv.WorkAdapter;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.network.bean.ParamsInfos;
import com.dradato.stub.server.StubServer;
import com.dmcbig.mediapicker.entity.Media;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Hot-copy remake: smart rewrite opens the confirmation screen with task 1020; generate video
 * (mode "智能绘制素材") creates task 1035 and the work is listed; an empty text is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtractInnovationActivityTest {

    /**
     * The text has two sentences; the work listed later is named after the part before the full
     * stop.
     */
    private static final String TEXT = "她在雨夜里等了他三个小时。他终于来了";

    /**
     * TemporaryFolder gives each test its own files and removes them after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        // A random uuid per test gives each test its own user, so the works list holds only this
        // test's task.
        UmengEvents.getInstance().uuid = "ei-test-" + UUID.randomUUID();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.login(host);
    }

    @After
    public void tearDown() {
        // ButterKnife's click debouncing reopens on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        StubServer.stop();
    }

    private ExtractInnovationActivity open(String content) {
        Intent intent = new Intent(app, ExtractInnovationActivity.class).putExtra("content", content);
        ExtractInnovationActivity activity = Robolectric.buildActivity(ExtractInnovationActivity.class, intent).setup().get();
        // Work posted while the screen is set up runs before any test touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void smartRewriteOpensConfirmationWithTask1020() {
        ExtractInnovationActivity activity = open(TEXT);
        activity.findViewById(R.id.smart_rewrite).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryFilmConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1020", next.getStringExtra("key"));
        // The text reaches the confirmation screen inside the ParamsInfos extra, as its content
        // field.
        assertEquals(TEXT, ((ParamsInfos) next.getSerializableExtra("key_index")).content);
    }

    @Test
    public void generatedVideoTaskIsListed() throws Exception {
        ExtractInnovationActivity activity = open(TEXT);
        click(activity.findViewById(R.id.generate_video_btn));
        AlertDialog modes = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = modes.getListView();
        list.performItemClick(null, 3, 3); // 智能绘制素材
        // The positive button confirms the mode picked in the list.
        modes.getButton(Dialog.BUTTON_POSITIVE).performClick();

        // The screen finishes only after the task has been created, so finishing is the signal to
        // wait for.
        waitFor("the task (API 1035)", activity::isFinishing);
        assertEquals("任务创建完成", ShadowToast.getTextOfLatestToast());
        Intent works = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkActivity.class.getName(), works.getComponent().getClassName());

        Activity worksScreen = Robolectric.buildActivity(WorkActivity.class, works).setup().get();
        RecyclerView rv = worksScreen.findViewById(R.id.work_rv);
        // The works list loads asynchronously, and exactly one work is expected for this fresh
        // user.
        waitFor("the works list", () -> rv.getAdapter() != null && ((WorkAdapter<?>) rv.getAdapter()).getData().size() == 1);
        assertEquals("她在雨夜里等了他三个小时", ((WorkAdapter<?>) rv.getAdapter()).getData().get(0).getTaskName());
    }

    @Test
    public void emptyTextIsRefused() {
        ExtractInnovationActivity activity = open("");
        click(activity.findViewById(R.id.generate_video_btn));
        assertEquals("请输入文本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The input field stays empty, so nothing was filled in on the user's behalf.
        assertEquals("", ((EditText) activity.findViewById(R.id.input_text_et)).getText().toString());
    }

    /** Picks the mode at position in the mode dialog, then answers the picker with the files. */
    private void pick(ExtractInnovationActivity activity, int mode, File... files) {
        // The external directory and storage permission are set up so that choosing a mode reaches
        // the media picker.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        click(activity.findViewById(R.id.generate_video_btn));
        AlertDialog modes = (AlertDialog) ShadowDialog.getLatestDialog();
        // The mode is chosen by its list position, the same way as in generatedVideoTaskIsListed.
        modes.getListView().performItemClick(null, mode, mode);
        modes.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ArrayList<Media> picked = new ArrayList<>();
        for (File file : files) {
            picked.add(new Media(file.getPath(), file.getName(), file.length()));
        }
        // The picked files go back under "select_result" as Media entries, using the result code
        // the screen accepts from the picker.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 19901026,
                new Intent().putParcelableArrayListExtra("select_result", picked));
    }

    @Test
    public void failedPictureUploadSubmitsNothing() throws Exception {
        ExtractInnovationActivity activity = open(TEXT);
        File picture = folder.newFile("b.png");
        // Only b.png is actually written, with three arbitrary bytes.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // the first picture is gone by the time it is uploaded (使用相册图片)
        pick(activity, 0, new File(folder.getRoot(), "a.png"), picture);
        // The uploads are done when OkHttp's dispatcher has no running calls. Idling afterwards
        // delivers the failure callback on the main thread.
        waitFor("the uploads", () -> ApiClient.httpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上传失败，请重试", ShadowToast.getTextOfLatestToast());
        // Still being open shows that nothing was submitted after the failed upload.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void videoUploadClosesItsProgress() throws Exception {
        ExtractInnovationActivity activity = open(TEXT);
        File video = folder.newFile("clip.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        pick(activity, 1, video); // 使用相册视频
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is told apart from other dialogs by its core_progress_text view.
        assertTrue(progress.isShowing() && progress.findViewById(R.id.core_progress_text) != null);
        // The dialog must close once the upload ends, whatever the upload's outcome.
        waitFor("the upload", () -> !progress.isShowing());
    }

    @Test
    public void stylesAnsweredWithoutAListKeepTheScreenOpen() throws Throwable {
        // a server whose answers carry no data, and no styles at hand
        TestSupport.withDataFreeServer(() -> {
            ExtractInnovationActivity activity = open(TEXT);
            // Waiting for no running calls and then idling lets the data-free style answer be
            // handled before the check.
            waitFor("the styles", () -> ApiClient.httpClient().dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            // Styles answered without a list must leave the screen open rather than finishing it.
            assertFalse(activity.isFinishing());
        });
    }
}
