/*
 * Tests the my-works list against the stub server, for a user that is new in each test. createWork
 * makes works through API 1035 before the screen opens, and openWorks waits until WorkActivity's
 * adapter holds the expected count. The tests rename and delete through each row's more dialog and
 * check that an empty name is refused. They also check that a list opened while signed out fills
 * after sign-in, and that a finished work opens into VideoWorkActivity. Paging is tested by a
 * load-more while the client points at a dead port, then again with the real port, on both
 * WorkActivity and WorkListActivity.
 */
package com.dradato.playlet.aiui.activity.tools;

import static com.dradato.playlet.TestSupport.click;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.activity.VideoWorkActivity;
import com.dradato.playlet.aiui.adapter.rv.WorkAdapter;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.Utils;
import com.dradato.stub.server.StubServer;
import com.fenvero.common.callback.ResultCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * "My works": the signed-in user's works come from the server (API 1031); rename (1037) and
 * delete (1038) change the list.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        // A device of its own per test, so each test's user starts with no works.
        UmengEvents.getInstance().uuid = "work-test-" + UUID.randomUUID();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UmengEvents.getInstance().login(host);
        // Sign-in completes asynchronously, so the test polls before any call that needs a token.
        waitFor(() -> UmengEvents.getInstance().isLogin(), "sign-in");
    }

    private static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        // A limit of 10 suffices here since these calls only touch the server's lists.
        TestSupport.waitFor(what, 10, condition);
    }

    /** A work made on the server the way the hot-copy remake makes one from its copy (API 1035). */
    private void createWork(String text) throws InterruptedException {
        // A one-slot array lets the callback report completion to the polling test.
        boolean[] done = new boolean[1];
        Map<String, Object> params = new HashMap<>();
        // The text given here becomes the start of the work's name, as the name checks below show.
        params.put("synthRequest", Map.of("text", text));
        params.put("type", 3);
        params.put("url", List.of());
        ApiClient.request(app, "1035", params, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                done[0] = true;
            }

            @Override
            public void onFailed(String error) {
                // On failure done stays false, so the wait below cannot pass.
                throw new AssertionError(error);
            }
        });
        waitFor(() -> done[0], "work creation");
    }

    /** The user becomes VIP on the server through a paid order (the payment notice only a test can give). */
    private void paidVip() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.buyVip(host);
    }

    /** Pulls the list up from its last row, which asks for the next page. */
    private static SmartRefreshLayout pullUp(Activity activity) {
        SmartRefreshLayout layout = activity.findViewById(R.id.smartRefreshLayout);
        ((RecyclerView) activity.findViewById(R.id.work_rv)).scrollToPosition(adapter(activity).getItemCount() - 1);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        // The layout needs a size before touch events can reach its children.
        layout.layout(0, 0, 1080, 1800);
        long t = SystemClock.uptimeMillis();
        // A down at y 1500, a move to 1000 and an up at 900, all at x 500, make one 600 px upward
        // drag sharing a single timestamp.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 1500}, {MotionEvent.ACTION_MOVE, 1000}, {MotionEvent.ACTION_UP, 900}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 500, e[1], 0));
        }
        // Idling lets the layout start its load-more call before the caller checks isLoading.
        TestSupport.idle();
        return layout;
    }

    private static WorkAdapter<?> adapter(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.work_rv);
        return (WorkAdapter<?>) list.getAdapter();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.work_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        // Measuring and laying out first creates the view holders; without it
        // findViewHolderForAdapterPosition returns null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowName(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_name)).getText().toString();
    }

    private static Dialog openMore(Activity activity, int position) {
        click(row(activity, position).findViewById(R.id.iv_more));
        // The dialog opened by the click is the latest one shown.
        return ShadowDialog.getLatestDialog();
    }

    private Activity openWorks(int expected) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(WorkActivity.class).setup().get();
        // The adapter is null until the first load, so it is checked before its data size.
        waitFor(() -> adapter(activity) != null && adapter(activity).getData().size() == expected, "the works list");
        return activity;
    }

    @Test
    public void listsServerWorksThenRenameAndDeleteChangeIt() throws Exception {
        createWork("第一个作品的文案");
        createWork("第二个作品的文案");
        Activity activity = openWorks(2);
        assertEquals("我的作品", ((TextView) activity.findViewById(R.id.m_title_tv)).getText().toString());
        // Row 0 holds the newest work, as the check on the second created work shows.
        String newest = rowName(activity, 0);
        String older = rowName(activity, 1);
        assertTrue(newest.startsWith("第二个作品"));

        click(openMore(activity, 0).findViewById(R.id.rename_tv));
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText nameEt = rename.findViewById(R.id.rename_et);
        // The rename dialog opens filled with the current name.
        assertEquals(newest, nameEt.getText().toString());
        nameEt.setText("我的新片名");
        rename.findViewById(R.id.submit_tv).performClick();
        waitFor(() -> "我的新片名".equals(rowName(activity, 0)), "the renamed row");
        assertEquals("重命名成功!", ShadowToast.getTextOfLatestToast());

        openMore(activity, 1).findViewById(R.id.del_tv).performClick();
        // Deleting row 1, the older work, leaves only the renamed one.
        waitFor(() -> adapter(activity).getData().size() == 1, "the deleted row to go");
        assertEquals("我的新片名", rowName(activity, 0));

        // The server kept both changes: a fresh screen shows the same single, renamed work.
        Activity again = openWorks(1);
        assertEquals("我的新片名", rowName(again, 0));
        assertTrue(!older.equals(rowName(again, 0)));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        createWork("只有一个作品");
        Activity activity = openWorks(1);
        String name = rowName(activity, 0);

        click(openMore(activity, 0).findViewById(R.id.rename_tv));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.rename_et)).setText("");
        click(rename.findViewById(R.id.submit_tv));

        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        // The dialog stays open and the row keeps its old name.
        assertTrue(rename.isShowing());
        assertEquals(name, rowName(activity, 0));
    }

    @Test
    public void signedOutListLoadsOnceSignedIn() throws Exception {
        createWork("登录后才看得到的作品");
        // Removing the token makes the list's first load a signed-out one, which shows no works.
        SPUtils.remove("access_token"); // signed out, as before the first sign-in
        Activity activity = openWorks(0);

        TestSupport.login(activity);
        // the list retries a second after a signed-out load
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> adapter(activity).getData().size() == 1, "the works list after sign-in");
        assertTrue(rowName(activity, 0).startsWith("登录后才看得到的作品"));
    }

    @Test
    public void finishedWorkOpensAndItsSaveGoesOn() throws Exception {
        createWork("做好的作品");
        Activity works = openWorks(1);
        // A work made through 1035 opens in VideoWorkActivity.
        click(row(works, 0));
        Intent open = shadowOf(works).getNextStartedActivity();
        assertEquals(VideoWorkActivity.class.getName(), open.getComponent().getClassName());

        // the user let the app manage storage
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        VideoWorkActivity video = Robolectric.buildActivity(VideoWorkActivity.class, open).setup().get();
        click(video.findViewById(R.id.tv_video));
        // a finished work goes on to saving, which asks a user who is not VIP to open it first
        Intent next = shadowOf(video).getNextStartedActivity();
        // Utils.VIP_CENTER holds the class name of the VIP screen that saving sends a non-VIP user
        // to.
        assertEquals(Utils.VIP_CENTER, next.getComponent().getClassName());
    }

    /** A load-more while the network is gone, then one with it back: the second page comes. */
    private void failedThenLoadMore(Activity screen) throws Exception {
        // StubServer.start(0) returns the port that the client is pointed back at after the
        // failure.
        int port = StubServer.start(0);
        // Nothing answers on port 1, so the load-more fails to connect.
        TestSupport.pointAt(1); // the network is gone for a moment
        SmartRefreshLayout layout = pullUp(screen);
        // The second pull starts only after the failed one has stopped loading.
        waitFor(() -> !layout.isLoading(), "the failed load-more");
        TestSupport.pointAt(port);
        pullUp(screen);
        // 21 rows means page two arrived with the one work past the page size of 20; if the failed
        // page were skipped, the list would stay at 20.
        waitFor(() -> adapter(screen).getData().size() == 21, "the second page, with the oldest work");
    }

    @Test
    public void failedLoadMoreAsksForThatPageAgain() throws Exception {
        paidVip();
        // 21 works fill one page of 20 and leave one for the second page.
        for (int i = 1; i <= 21; i++) {
            createWork("作品" + i);
        }
        failedThenLoadMore(openWorks(20));

        // the same works as the video second-creation list shows them
        Activity secondCreation = Robolectric.buildActivity(WorkListActivity.class,
                new Intent(app, WorkListActivity.class).putExtra("key", 1)).setup().get();
        waitFor(() -> adapter(secondCreation) != null && adapter(secondCreation).getData().size() == 20, "the works");
        // The same user and the same works, so the same failed-then-retried paging must hold on
        // this list.
        failedThenLoadMore(secondCreation);
    }
}
