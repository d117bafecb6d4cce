/*
 * Drives Utils' quota checks from a plain Robolectric activity. The counters are read and set
 * through SPUtils keys, and ShadowAlertDialog's latest dialog shows whether a limit tip appeared.
 */
package com.dradato.playlet.utils;

import static com.dradato.playlet.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dradato.playlet.R;
import com.dradato.playlet.billing.callback.UserToolCallback;
import com.dradato.playlet.billing.listener.WriteRequestCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The free-use quotas of a signed-out / non-VIP user: daily tool runs, daily copy extractions and
 * the template-writing trial.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsQuotaTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void toolRunsStopAfterTheDailyFreeUsesAndOfferVip() {
        // runs counts onAllowed calls; the callback reports each success through
        // toolUsedSuccessfully itself, as real tools do.
        int[] runs = {0};
        UserToolCallback tool = new UserToolCallback() {
            @Override
            public void onAllowed() {
                runs[0]++;
                Utils.toolUsedSuccessfully();
            }
        };
        // One call past the limit: with DAILY_FREE_TOOL_USES of, say, 3, four calls give three
        // runs, and the fourth shows the core_tool_limit tip instead.
        for (int i = 0; i < Utils.DAILY_FREE_TOOL_USES + 1; i++) {
            Utils.userTools(activity, tool);
        }
        assertEquals(Utils.DAILY_FREE_TOOL_USES, runs[0]);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(tip);
        assertEquals(activity.getString(R.string.core_tool_limit), shadowOf(tip).getMessage().toString());

        // The tip's positive button is expected to open the VIP centre activity with the int extra
        // "key" set to 0.
        click(tip.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Utils.VIP_CENTER, started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("key", -1));

        // The daily reset (MainActivity) zeroes the counter and the tools run again.
        SPUtils.put(Utils.KEY_TOOLS_RESTRICT, 0);
        // Writing 0 under KEY_TOOLS_RESTRICT is all the reset takes, so that key holds the count
        // of today's uses.
        Utils.userTools(activity, tool);
        assertEquals(Utils.DAILY_FREE_TOOL_USES + 1, runs[0]);
    }

    @Test
    public void copyExtractionIsRefusedOnceTodaysFreeExtractionsAreUsed() {
        // With one extraction left, the check returns false and shows no dialog; at exactly the
        // limit it returns true and shows core_extraction_limit, so reaching the limit already
        // blocks.
        SPUtils.put(Utils.KEY_REMOVE_COPY_EXTRACTION, Utils.DAILY_FREE_COPY_EXTRACTIONS - 1);
        assertFalse(Utils.limitToRemoveCopyExtraction(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SPUtils.put(Utils.KEY_REMOVE_COPY_EXTRACTION, Utils.DAILY_FREE_COPY_EXTRACTIONS);
        assertTrue(Utils.limitToRemoveCopyExtraction(activity));
        assertEquals(activity.getString(R.string.core_extraction_limit),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void writingTrialEndsWithCodeFive() {
        List<String> results = new ArrayList<>();
        WriteRequestCallback callback = new WriteRequestCallback() {
            @Override
            public void onSuccess(int consumed) {
                results.add("ok" + consumed);
            }

            @Override
            public void onError(int code) {
                results.add("error" + code);
            }
        };
        // Each writeRequestHelp(1, ...) succeeds with 1 until TRIAL_WRITES calls have passed; the
        // next call fails with code 5, and getConsumeNums stays at TRIAL_WRITES, so the refused
        // call consumes nothing.
        for (int i = 0; i < Utils.TRIAL_WRITES + 1; i++) {
            Utils.writeRequestHelp(1, callback);
        }
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < Utils.TRIAL_WRITES; i++) {
            expected.add("ok1");
        }
        expected.add("error5");
        assertEquals(expected, results);
        assertEquals(Utils.TRIAL_WRITES, CommonSetting.instance().getConsumeNums());
    }
}
