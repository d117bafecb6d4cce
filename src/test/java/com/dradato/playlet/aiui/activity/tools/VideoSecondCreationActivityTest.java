/*
 * Tests the video second-creation screen against the stub server, signed in as a user that is new
 * for each test. open waits until both effect lists have adapters, since the screen's later steps
 * depend on the effect data from API 1197. The first test copies a share text from the clipboard
 * into the link field and applies it. It then confirms the task dialog and follows the started
 * WorkActivity intent into a real list to check the new work. The second test checks the refusal
 * of an empty link and the my-works button, and the third makes the effects fail to load and
 * expects the retry toast.
 */
package com.dradato.playlet.aiui.activity.tools;

import static com.dradato.playlet.TestSupport.click;
import static com.dradato.playlet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.adapter.rv.WorkAdapter;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.data.MediaDurationUtil;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.databinding.VideoSecondCreationBinding;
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

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * Video second creation: a pasted share text's link is parsed (API 1108), a task is created
 * (API 1084) and the new work is listed in "my works"; an empty link is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSecondCreationActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        // A random device id per test gives each test a user with no works, so the list below
        // holds exactly one.
        UmengEvents.getInstance().uuid = "vsc-test-" + UUID.randomUUID();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test here needs a token for its server calls, so sign-in happens before any screen
        // is built.
        TestSupport.login(host);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private VideoSecondCreationActivity open() throws InterruptedException {
        VideoSecondCreationActivity activity = Robolectric.buildActivity(VideoSecondCreationActivity.class).setup().get();
        VideoSecondCreationBinding binding = activity.getBinding();
        // Both lists get their adapters only after the effect data arrives, so returning earlier
        // would race the screen's setup.
        waitFor("the effects (API 1197)", () -> binding.vfxSelectList.getAdapter() != null
                && binding.videoRegulateList.getAdapter() != null);
        return activity;
    }

    @Test
    public void pastedLinkBecomesListedTask() throws Exception {
        VideoSecondCreationActivity activity = open();
        VideoSecondCreationBinding binding = activity.getBinding();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link sits inside surrounding text; the assertion below only checks that the link
        // reached the edit field, not that the rest was dropped.
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "看这个视频 https://v.example.com/s/abc123 复制打开"));

        binding.copyText.performClick();
        assertTrue(binding.editText.getText().toString().contains("https://v.example.com/s/abc123"));
        binding.applyView.performClick();

        // Parsing (1108) and task creation (1084) finish off the test thread, so the test polls
        // for a showing dialog that has the ok button.
        waitFor("the task-created dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ok_tv) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        // Pressing ok both finishes the screen and starts WorkActivity, whose intent is then
        // replayed to build that list.
        assertTrue(activity.isFinishing());
        Intent works = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkActivity.class.getName(), works.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(WorkActivity.class, works).setup().get();
        RecyclerView rv = list.findViewById(R.id.work_rv);
        waitFor("the works list", () -> rv.getAdapter() != null && ((WorkAdapter<?>) rv.getAdapter()).getData().size() == 1);
        // A RecyclerView binds no rows until it is measured and laid out, so without this
        // 1080x1800 pass findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        String name = ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString();
        assertTrue(name, name.startsWith("二创"));
        // the work's result is a video (of what the link stands for here)
        String result = ((WorkAdapter<?>) rv.getAdapter()).getData().get(0).getResult();
        // A positive duration shows the result is a readable media file; its exact length is set
        // by the server.
        assertTrue(result, MediaDurationUtil.getDuration(result) > 0);
    }

    @Test
    public void emptyLinkIsRefusedAndMyWorksOpensTheList() throws Exception {
        VideoSecondCreationActivity activity = open();
        click(activity.getBinding().applyView);
        assertEquals("请输入视频链接", ShadowToast.getTextOfLatestToast());

        activity.getBinding().titleBar.rightText.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkListActivity.class.getName(), next.getComponent().getClassName());
        // The key extra of 1 is what this button passes to WorkListActivity; WorkActivityTest
        // opens the same list with the same extra.
        assertEquals(1, next.getIntExtra("key", -1));
    }

    @Test
    public void linkBeforeTheEffectsLoadAsksToTryAgain() throws Exception {
        // no effect types at hand: a fresh start while the server is down
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing DataManager's singleton drops effect data cached by earlier tests, so the new
        // screen has to load it again.
        instance.set(null, null);
        // The server is down while the screen is built, so its effect request fails; it is
        // restarted only afterwards, once that load has already failed.
        StubServer.stop();
        VideoSecondCreationActivity activity = Robolectric.buildActivity(VideoSecondCreationActivity.class).setup().get();
        TestSupport.startServer();
        activity.getBinding().editText.setText("https://v.example.com/s/abc123");
        activity.getBinding().applyView.performClick();
        // The toast is polled rather than read once, as the refusal may come after an asynchronous
        // step.
        waitFor("the answer", () -> "数据获取失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
