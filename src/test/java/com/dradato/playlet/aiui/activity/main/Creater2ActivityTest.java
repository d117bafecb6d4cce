/*
 * Robolectric tests run the template writer screens against the local stub server. setUp starts
 * the server, sets the used-trial count to zero and loads the server settings, so that the sort
 * ids used here resolve to templates. Each test builds the writer from createrIntent, fills the
 * form, and clicks create. It then reads the next Intent the activity started. Create is clicked
 * twice where sign-in is needed: the first click shows the tip, signInThroughTip signs in through
 * it, and the second click goes through. tearDown idles the main looper before it stops the
 * server.
 */
package com.dradato.playlet.aiui.activity.main;

import static com.dradato.playlet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.activity.CreaterActivity;
import com.dradato.playlet.aiui.activity.HistoryRecordsActivity;
import com.dradato.playlet.aiui.activity.ResultShowActivity;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.data.SortInfoRepository;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.network.bean.CreaterInfo;
import com.dradato.playlet.network.bean.ParamsInfos;
import com.dradato.playlet.network.bean.SortInfo;
import com.dradato.playlet.utils.CommonSetting;
import com.dradato.playlet.utils.Utils;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The template writers (Creater2Activity as the tools tab opens it, and the older CreaterActivity
 * with the same extras): fill the slots, pick in the option sheet, create behind the login and
 * trial gates, and the generated text on ResultShowActivity, kept in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class Creater2ActivityTest {

    /**
     * The Robolectric application, used as the context for intents and for string lookups.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        // Sets the used-trial count to zero so that the trial gate lets a create through, unless a
        // test raises the count as usedUpTrialSendsNonVipToVipCentre does.
        CommonSetting.instance().setConsumeNums(0);
        // the templates come with the server's settings
        AppConfig.getInstance().refresh(app);
        // Blocks until sort 66 is in the repository. createrIntent reads fields of the SortInfo it
        // looks up, so building an intent before the refresh lands would throw a
        // NullPointerException.
        waitFor("settings", () -> SortInfoRepository.getInstance().getSortInfo("66") != null);
    }

    @After
    public void tearDown() {
        // lets the click debounce of the bindings open again
        shadowOf(Looper.getMainLooper()).idle();
        // Stops the stub server that setUp started.
        StubServer.stop();
    }

    /** The extras ToolsFragment2.openCreaterWithSort puts for a sort id. */
    private Intent createrIntent(Class<?> cls, String sortId) {
        // The sort must already be loaded: a null here, from an unknown id or unrefreshed
        // settings, throws on the next field read.
        SortInfo sortInfo = SortInfoRepository.getInstance().getSortInfo(sortId);
        Intent intent = new Intent(app, cls);
        intent.putExtra("title", sortInfo.title);
        intent.putExtra("promptId", sortInfo.promptId);
        intent.putExtra("isShowPlate", false);
        // The casts pick the Serializable overload of putExtra. The examples extra is added only
        // when the sort has examples, so the screen must cope with it being absent.
        intent.putExtra("creaters", (Serializable) sortInfo.creaters);
        if (sortInfo.example != null) {
            intent.putExtra("examples", (Serializable) sortInfo.example);
        }
        return intent;
    }

    /** Signs in the way the screens offer it: the tip's "登录" button. */
    private void signInThroughTip() throws InterruptedException {
        // Assumes the latest dialog is the tip that the preceding create click showed. Any other
        // dialog opened in between would break the cast or the button lookup.
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sign-in finishes asynchronously, so this polls the login flag instead of asserting it
        // straight away.
        waitFor("sign-in", () -> UmengEvents.getInstance().isLogin());
    }

    /**
     * Rows are found by a tag equal to the prompt index as a string (index 0 looks up tag "0"),
     * not by child position.
     */
    private static EditText inputOfRow(LinearLayout form, int promptIndex) {
        return form.findViewWithTag(String.valueOf(promptIndex)).findViewById(R.id.m_input_et);
    }

    @Test
    public void signedInUserFillsTemplateAndGetsGeneratedText() throws Exception {
        // Sort 66 yields a two-row form: a text slot at prompt index 0 and an option row at index
        // 1, preset to "悬念".
        Creater2Activity activity = Robolectric.buildActivity(Creater2Activity.class, createrIntent(Creater2Activity.class, "66")).setup().get();
        assertEquals("爆款标题", ((TextView) activity.findViewById(R.id.m_title_tv)).getText().toString());
        LinearLayout form = activity.mLayout;
        assertEquals(2, form.getChildCount());

        inputOfRow(form, 0).setText("落魄千金逆袭归来");
        // the style row: open the option sheet and pick "反转"
        TextView value = form.findViewWithTag("1").findViewById(R.id.m_value_tv);
        assertEquals("悬念", value.getText().toString());
        value.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        GridView grid = sheet.findViewById(R.id.m_table_gv);
        // The adapter's own view for position 1 is passed so that the item listener receives a
        // real item view. Position 1 is the option that the next assert expects, "反转".
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("反转", value.getText().toString());
        // opening the sheet again and closing it keeps the pick
        value.performClick();
        // Dismissing the sheet with close_iv must leave the earlier pick in place rather than
        // reset it.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_iv).performClick();
        assertEquals("反转", value.getText().toString());

        // not signed in: the tip, then sign in through it and create again
        activity.findViewById(R.id.m_create_tv).performClick();
        signInThroughTip();
        activity.findViewById(R.id.m_create_tv).performClick();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultShowActivity.class.getName(), result.getComponent().getClassName());
        // The writer sends task key "1038" and a ParamsInfos whose conditions list holds each slot
        // in prompt-index order, wrapped in double quotes. The pick at index 1 therefore reads
        // "\"反转\"".
        assertEquals("1038", result.getStringExtra("key"));
        ParamsInfos params = (ParamsInfos) result.getSerializableExtra("key_index");
        assertEquals("66", params.promptId);
        assertEquals("\"反转\"", params.conditions.get(1));

        // The result screen is built from the very intent the writer started. Its text arrives
        // from the server later, so waitFor polls until the slot value shows up in it.
        ResultShowActivity show = Robolectric.buildActivity(ResultShowActivity.class, result).setup().get();
        TextView text = show.findViewById(R.id.m_result_tv);
        waitFor("generated text", () -> text.getText().toString().contains("落魄千金逆袭归来"));
        assertTrue(text.getText().toString().contains("反转"));
        assertEquals("爆款标题", ((TextView) show.findViewById(R.id.m_title_tv)).getText().toString());

        // the history button lists the saved result
        activity.findViewById(R.id.m_right_tv).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryRecordsActivity.class.getName(), history.getComponent().getClassName());
        HistoryRecordsActivity records = Robolectric.buildActivity(HistoryRecordsActivity.class, history).setup().get();
        RecyclerView list = records.findViewById(R.id.m_history_rv);
        waitFor("history rows", () -> list.getAdapter().getItemCount() > 0);
        // A RecyclerView has no child views under Robolectric until it is measured and laid out.
        // The 1080x1920 box lets it bind the first row so that getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView row = list.getChildAt(0).findViewById(R.id.m_record_tv);
        assertTrue(row.getText().toString().contains("落魄千金逆袭归来"));
    }

    @Test
    public void emptySlotShowsToast() {
        Creater2Activity activity = Robolectric.buildActivity(Creater2Activity.class, createrIntent(Creater2Activity.class, "66")).setup().get();
        // With the text slot empty, create is refused with a toast and no screen starts, even
        // though the user is signed out.
        activity.findViewById(R.id.m_create_tv).performClick();
        assertEquals("请输入你想输入的内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void exampleFillsTheForm() {
        Creater2Activity activity = Robolectric.buildActivity(Creater2Activity.class, createrIntent(Creater2Activity.class, "66")).setup().get();
        RecyclerView examples = activity.findViewById(R.id.m_example_rv);
        // The example list needs a measure and layout pass so that its first row exists as a child
        // view.
        examples.measure(0, 0);
        examples.layout(0, 0, 1080, 400);
        examples.getChildAt(0).findViewById(R.id.layout).performClick();
        SortInfo sort = SortInfoRepository.getInstance().getSortInfo("66");
        LinearLayout form = activity.mLayout;
        // Tapping an example copies its first entry's content into the row at prompt index 0.
        assertEquals(sort.example.get(0).examples.get(0).content, inputOfRow(form, 0).getText().toString());
    }

    @Test
    public void usedUpTrialSendsNonVipToVipCentre() throws Exception {
        Creater2Activity activity = Robolectric.buildActivity(Creater2Activity.class, createrIntent(Creater2Activity.class, "127")).setup().get();
        inputOfRow(activity.mLayout, 0).setText("你好");
        activity.findViewById(R.id.m_create_tv).performClick();
        signInThroughTip();
        // The count is raised to the trial limit only after sign-in, so the next create meets the
        // trial gate. A non-VIP user is then toasted and sent to the class named by
        // Utils.VIP_CENTER.
        CommonSetting.instance().setConsumeNums(Utils.TRIAL_WRITES);
        activity.findViewById(R.id.m_create_tv).performClick();
        assertEquals(app.getString(R.string.trial_procedure), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Utils.VIP_CENTER, next.getComponent().getClassName());
    }

    @Test
    public void olderCreaterWithSameExtrasSendsQuotedSlots() throws Exception {
        // The older CreaterActivity reads the same extras but builds its form in R.id.layout, with
        // the option grid shown inline.
        CreaterActivity activity = Robolectric.buildActivity(CreaterActivity.class, createrIntent(CreaterActivity.class, "58")).setup().get();
        LinearLayout form = activity.findViewById(R.id.layout);
        // one option row: an inline grid (first option preset), then the input row
        GridView grid = form.getChildAt(0).findViewById(R.id.m_table_gv);
        // Picks position 2 of the inline grid, which the request below carries as "\"悬疑\"" at
        // condition index 0.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        ((EditText) form.getChildAt(1).findViewById(R.id.m_input_et)).setText("退役特工回到小城");
        activity.findViewById(R.id.m_create_tv).performClick();
        signInThroughTip();
        activity.findViewById(R.id.m_create_tv).performClick();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultShowActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1038", result.getStringExtra("key"));
        ParamsInfos params = (ParamsInfos) result.getSerializableExtra("key_index");
        assertEquals("58", params.promptId);
        // Conditions follow the rows: the option at index 0 and the typed text at index 1, each in
        // double quotes.
        assertEquals("\"悬疑\"", params.conditions.get(0));
        assertEquals("\"退役特工回到小城\"", params.conditions.get(1));
    }

    @Test
    public void olderCreaterSheetKeepsThePickedOption() {
        // a second option row: each one is then a compact row that opens the option sheet
        CreaterInfo pace = new CreaterInfo();
        pace.type = 1;
        pace.title = "节奏";
        pace.infos = new String[]{"快", "慢", "自定义"};
        pace.promptIndex = 2;
        pace.limit = 200;
        // The list is copied before the row is added, so the repository's own list for sort 66
        // stays unchanged for other tests.
        List<CreaterInfo> creaters = new ArrayList<>(SortInfoRepository.getInstance().getSortInfo("66").creaters);
        creaters.add(pace);
        // Replaces the creaters extra that createrIntent put with the three-row list.
        Intent intent = createrIntent(CreaterActivity.class, "66").putExtra("creaters", (Serializable) creaters);
        CreaterActivity activity = Robolectric.buildActivity(CreaterActivity.class, intent).setup().get();

        // The first child of build_setup_ll is sort 66's style row, which now opens the sheet
        // instead of an inline grid.
        TextView value = ((LinearLayout) activity.findViewById(R.id.build_setup_ll)).getChildAt(0).findViewById(R.id.value_tv);
        value.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(R.id.m_table_gv);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // ok_tv confirms the pick at position 1, so the row shows "反转".
        sheet.findViewById(R.id.ok_tv).performClick();
        assertEquals("反转", value.getText().toString());
    }
}
