package com.dradato.playlet.aiui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.dradato.playlet.aiui.adapter.rv.WorkAdapter;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.network.bean.ParamsInfos;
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

import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Hot-copy remake: smart rewrite opens the confirmation screen with task 1020; generate video
 * (mode "智能绘制素材") creates task 1035 and the work is listed; an empty text is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtractInnovationActivityTest {

    private static final String TEXT = "她在雨夜里等了他三个小时。他终于来了";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        int port = StubServer.start(0);
        ApplicationInfo info = app.getApplicationInfo();
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(ApiClient.META_BASE_URL, "http://127.0.0.1:" + port + "/");
        UmengEvents.getInstance().uuid = "ei-test-" + UUID.randomUUID();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UmengEvents.getInstance().login(host);
        waitFor("sign-in", () -> UmengEvents.getInstance().isLogin());
    }

    @After
    public void tearDown() {
        // ButterKnife's click debouncing reopens on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        StubServer.stop();
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private ExtractInnovationActivity open(String content) {
        Intent intent = new Intent(app, ExtractInnovationActivity.class).putExtra("content", content);
        ExtractInnovationActivity activity = Robolectric.buildActivity(ExtractInnovationActivity.class, intent).setup().get();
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
        assertEquals(TEXT, ((ParamsInfos) next.getSerializableExtra("key_index")).content);
    }

    @Test
    public void generatedVideoTaskIsListed() throws Exception {
        ExtractInnovationActivity activity = open(TEXT);
        activity.findViewById(R.id.generate_video_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog modes = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = modes.getListView();
        list.performItemClick(null, 3, 3); // 智能绘制素材
        modes.getButton(Dialog.BUTTON_POSITIVE).performClick();

        waitFor("the task (API 1035)", activity::isFinishing);
        assertEquals("任务创建完成", ShadowToast.getTextOfLatestToast());
        Intent works = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkActivity.class.getName(), works.getComponent().getClassName());

        Activity worksScreen = Robolectric.buildActivity(WorkActivity.class, works).setup().get();
        RecyclerView rv = worksScreen.findViewById(R.id.work_rv);
        waitFor("the works list", () -> rv.getAdapter() != null && ((WorkAdapter<?>) rv.getAdapter()).getData().size() == 1);
    }

    @Test
    public void emptyTextIsRefused() {
        ExtractInnovationActivity activity = open("");
        activity.findViewById(R.id.generate_video_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入文本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", ((EditText) activity.findViewById(R.id.input_text_et)).getText().toString());
    }
}
