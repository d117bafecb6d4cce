/*
 * Tests the bills screen and its invoice form against the stub server. A signed-out user sees an
 * empty list and the empty view. A signed-in user with one VIP purchase sees one bill; tapping it
 * opens the invoice form, which refuses to apply until name, mailbox and phone are all filled. A
 * successful application toasts "申请成功" and closes the screen. The last test shows that reopening a
 * turned-down enterprise invoice applies again with the enterprise header, which it checks through
 * API 1190.
 */
package com.dradato.playlet.aiui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.network.bean.Bills;
import com.dradato.playlet.utils.GsonUtils;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Bills (API 1030) and the invoice form of a purchase: its validation and its application
 * (API 1189); signed out there is no list.
 */
@RunWith(RobolectricTestRunner.class)
public class BillsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** A signed-in user with one paid VIP order (the payment notice only a test can give). */
    private static void signedInWithAPurchase() throws Exception {
        // A bare Activity serves only as the context for login and the purchase, both of which
        // must complete before BillsActivity is built.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.login(host);
        TestSupport.buyVip(host);
    }

    @Test
    public void signedOutShowsNoBills() {
        // Signed out, the list is empty straight away; no wait is needed.
        BillsActivity activity = Robolectric.buildActivity(BillsActivity.class).setup().get();
        assertEquals("消费记录", ((TextView) activity.findViewById(R.id.m_title_tv)).getText().toString());
        assertEquals(0, ((ListView) activity.findViewById(R.id.m_bill_lv)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.m_empty_ll).getVisibility());
    }

    @Test
    public void listsBillsAndAnInvoiceNeedsEveryRequiredField() throws Exception {
        signedInWithAPurchase();
        BillsActivity activity = Robolectric.buildActivity(BillsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.m_bill_lv);
        // The single purchase yields exactly one bill, which the test waits for because the list
        // loads asynchronously.
        TestSupport.waitFor("the bills", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The bill title is "开通会员：" followed by the purchased product id, here vip_month.
        assertEquals("开通会员：vip_month", ((TextView) row.findViewById(R.id.bill_title_tv)).getText().toString());

        // Tapping the bill opens the invoice form as the latest dialog.
        list.performItemClick(row, 0, 0);
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        ((EditText) form.findViewById(R.id.person_name_et)).setText("张三");
        ((EditText) form.findViewById(R.id.person_mailbox_et)).setText("a@b.cn");
        form.findViewById(R.id.apply_for).performClick(); // phone left empty
        assertEquals("请填写完整的信息!", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.person_num_et)).setText("13800000000");
        form.findViewById(R.id.apply_for).performClick();
        TestSupport.waitFor("the application", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful application the bills screen finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRejectedEnterpriseInvoiceIsAppliedForAgainAsEnterprise() throws Exception {
        signedInWithAPurchase();
        BillsActivity activity = Robolectric.buildActivity(BillsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.m_bill_lv);
        TestSupport.waitFor("the bills", () -> list.getAdapter().getCount() == 1);
        // The bill id is read from the list so that the hand-made record refers to the real bill
        // on the server.
        String billId = ((Bills.HistoryBean) list.getAdapter().getItem(0)).getBill_id();
        // the bill's invoice record after an enterprise application was turned down
        Bills.HistoryBean rejected = GsonUtils.jsonToBean("{\"bill_id\":\"" + billId + "\",\"type\":\"12\",\"state\":\"2\","
                + "\"state_msg\":\"税号有误\",\"header_type\":\"1\",\"header_title\":\"某某公司\",\"tax_id\":\"91110000X\","
                + "\"email\":\"a@b.cn\",\"phone\":\"13800000000\"}", Bills.HistoryBean.class);
        // The dialog is opened directly with a record whose header_type is "1" and state is "2".
        // The form then shows the enterprise section, and applying without edits resubmits those
        // values.
        activity.showInvoiceDialog(activity, rejected);
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, form.findViewById(R.id.enterprise_ll).getVisibility());
        form.findViewById(R.id.apply_for).performClick();
        TestSupport.waitFor("the application", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));

        String[] record = new String[1];
        // Reads the bill's invoice record back through API 1190. A header_type of "1" there shows
        // that the new application kept the enterprise header.
        ApiClient.request(activity, "1190", "{\"bill_id\":\"" + billId + "\"}", new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                record[0] = response;
            }
        });
        TestSupport.waitFor("the invoice record", () -> record[0] != null);
        assertEquals("1", new JSONObject(record[0]).getJSONObject("data").getString("header_type"));
    }
}
