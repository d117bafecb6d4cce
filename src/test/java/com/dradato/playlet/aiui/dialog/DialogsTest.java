/*
 * Exercises four dialog classes under Robolectric on a bare Activity made fresh before each test,
 * checking what each button reports, starts or closes. LoadingDialog's timed stages are driven by
 * advancing the paused main looper with idle, so delays run without real waiting. The controller
 * test reaches its dialog through ShadowDialog and reads its text with firstText, a depth-first
 * search for the first TextView.
 */
package com.dradato.playlet.aiui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradato.playlet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the dialogs have a
        // running window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Moves the main looper's clock forward by millis and runs every message that falls due in
     * that span; the paused looper otherwise runs delayed posts only when told to.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void bottomOptionDialogReportsEachOptionAndCancelCloses() {
        BottomOptionDialog dialog = new BottomOptionDialog(activity);
        List<Integer> picked = new ArrayList<>();
        dialog.setListener(picked::add);
        dialog.show();

        dialog.findViewById(R.id.m_six_tv).performClick();
        dialog.findViewById(R.id.m_third_tv).performClick();
        dialog.findViewById(R.id.m_nine_tv).performClick();
        // The taps go six, third, nine and the listener got 1, 0, 2, so each view reports a fixed
        // index, not its click order; after every pick the dialog is still showing, and only the
        // cancel view closes it.
        assertEquals(List.of(1, 0, 2), picked);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.m_cancle_tv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cameraLimitDialogConfirmOpensVipCentreAndCloseDismisses() {
        CameraLimitDialog dialog = new CameraLimitDialog(activity);
        dialog.show();

        dialog.findViewById(R.id.m_sure_tv).performClick();
        // getNextStartedActivity pops the oldest recorded start, which here is the intent sent by
        // the confirm tap.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dradato.playlet.aiui.activity.mine.VipCenterActivity2", started.getComponent().getClassName());

        dialog.findViewById(R.id.m_close_iv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogStepsThroughItsThreeStages() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.showLoading();
        TextView message = dialog.findViewById(R.id.txt_info);
        TextView percent = dialog.findViewById(R.id.progress_tv);
        assertEquals("生成中,请稍后", message.getText().toString());

        dialog.startProgress(0);
        // 3,030 ms at 60 ms a step is 50 whole steps, so the counter reads 50% halfway through the
        // first stage.
        idle(3_030);                          // 60 ms a step
        assertEquals("50%", percent.getText().toString());
        // A second equal span ends the first stage, and by then the message has moved on to the
        // second one.
        idle(3_030);
        assertEquals("优化中,请稍后", message.getText().toString());
        idle(60_600);                         // 600 ms a step
        assertEquals("合并中,请稍后", message.getText().toString());
        // The third stage ticks once a second but stops at 99, so two minutes on the counter still
        // shows 99% and the dialog has not closed itself.
        idle(120_000);                        // 1 s a step, held at 99
        assertEquals("99%", percent.getText().toString());
        assertTrue(dialog.isShowing());

        dialog.dismiss();
        assertFalse(dialog.isShowing());
        // dismiss puts both texts back to their starting values, so the same dialog shows from the
        // beginning next time.
        assertEquals("生成中,请稍后", message.getText().toString());
        assertEquals("0%", percent.getText().toString());
    }

    @Test
    public void loadingControllerShowsProgressAndTapCancels() {
        List<String> events = new ArrayList<>();
        LoadingController controller = new LoadingController(activity, "上传中", new LoadingController.LoadingCallback() {
            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
        controller.show();
        // The controller gives no access to its dialog, so the test takes the latest one
        // Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first child of android.R.id.content is the view the controller set as its content;
        // the message is its first TextView.
        View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("上传中", firstText(content));

        controller.showProgress(42);
        // The check follows an idle so any update the controller posted to the main looper has
        // been run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("处理中42%", firstText(content));
        controller.showProgress(99);
        shadowOf(Looper.getMainLooper()).idle();
        // At 99 the text is no longer a percentage but a fixed closing message.
        assertEquals("即将完成。。。", firstText(content));

        // A tap on the content cancels: the dialog closes and only onCancel is recorded, since
        // onShow never fired even though show() ran.
        content.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("cancel"), events);
    }

    /**
     * Searches depth-first in child order, the given view included, and returns the text of the
     * first TextView found, or null when there is none.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
