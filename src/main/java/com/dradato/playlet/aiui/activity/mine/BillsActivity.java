/*
 * Shows the user's bill history in a list and opens an invoice dialog for eligible rows, where an
 * application can be submitted or its status viewed. loadBills fetches the history and hands the
 * result to messageHandler, which fills the adapter or shows a toast. Tapping a row either opens
 * the dialog with that row's data or first refetches the bill by id. showInvoiceDialog fills the
 * form from the bill, and its apply button validates the input, builds a request map and sends it.
 * headerType and the copied form values live on the activity, so the tab listeners and the apply
 * handler share them, and they keep the last dialog's values until the next dialog overwrites
 * them.
 */
package com.dradato.playlet.aiui.activity.mine;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.baseutils.widget.ListViewForScrollView;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseActivity;
import com.dradato.playlet.aiui.adapter.BillHistoryAdapter;
import com.dradato.playlet.aiui.dialog.BottomDialog;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.billing.BillFetcher;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.network.bean.BaseNetBean;
import com.dradato.playlet.network.bean.Bills;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillsActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_bill_lv)
    ListViewForScrollView mBillLv;
    @BindView(R.id.m_empty_ll)
    LinearLayout mEmptyLl;
    BillHistoryAdapter billAdapter;
    /**
     * Set only by a successful load that returned rows; list positions index straight into it, so
     * it must match what the adapter was given.
     */
    List<Bills.HistoryBean> historyList;
    /**
     * Written when the dialog opens and again by its header tabs, then read by the apply handler
     * to choose which fields are checked and sent.
     */
    String headerType = "2";//1 企业，2 个人
    /**
     * These and the fields below hold copies of the dialog's inputs, taken on each apply tap just
     * before validation; they stay on the activity after the dialog closes.
     */
    String personPhone;
    String personName;
    String personIdCard;
    String personEmail;
    String enterpriseName;
    String taxId;
    String enterpriseEmail;
    String contactPhone;
    String enterprisePhone;
    String enterpriseAddress;
    String openBank;
    String bankAccount;
    /**
     * Goes into every application map as invoice_type.
     */
    int invoiceType = 0;//开票类型
    String invoiceNote;
    String invoiceRemark;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bills;
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread's looper; fetch
     * callbacks post here instead of touching views directly. Message 1000 means historyList is
     * ready for the adapter, and 2000 carries toast text in obj. Returning false lets the plain
     * Handler's own handleMessage run, which does nothing.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Drops messages that arrive while the activity is finishing, so a closing screen gets
            // no adapter update or toast.
            if (isFinishing()) return false;
            if (message.what == 1000) {
                billAdapter.setData(historyList);
                billAdapter.notifyDataSetChanged();
            } else if (message.what == 2000) {
                String value = (String) message.obj;
                ToastUtils.show(BillsActivity.this, value);
            }
            return false;
        }
    });

    /**
     * Requests the bill history. Success with rows stores them and posts 1000; failure with a
     * non-empty message posts 2000 carrying that message. An empty history posts nothing, so the
     * list stays empty and the empty view set in initView stays visible.
     */
    private void loadBills() {
        new BillFetcher(this).fetchBills(new BillFetcher.BillsCallback() {
            @Override
            public void onFailed(String message) {
                if (!StringUtil.isEmpty(message)) {
                    Message msg = new Message();
                    msg.obj = message;
                    msg.what = 2000;
                    messageHandler.sendMessage(msg);
                }
            }

            @Override
            public void onSuccess(Bills bills) {
                if (bills.getHistory().size() == 0) return;
                historyList = bills.getHistory();
                messageHandler.sendEmptyMessage(1000);
            }
        });
    }

    /**
     * Only rows whose type is 12, 13 or 14 react. A row in state 0 opens the dialog straight from
     * the list data. Any other state first asks the server for that bill by bill_id with request
     * code 1190, then opens the dialog with the returned record, so the dialog shows the server's
     * current state.
     */
    @OnItemClick(R.id.m_bill_lv)
    public void OnItemClick(int position) {
        if (!("12".equals(historyList.get(position).getType()) || "13".equals(historyList.get(position).getType()) || "14".equals(historyList.get(position).getType())))
            return;
        if ("0".equals(historyList.get(position).getState())) {//可申请状态
            showInvoiceDialog(this, historyList.get(position));
        } else {
            showLoading("请稍后...");
            Map<String, Object> map = new HashMap<>();
            map.put("bill_id", historyList.get(position).getBill_id());
            ApiClient.request(this, "1190", new Gson().toJson(map), new ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // Loading is hidden before parsing, so it also goes away when the response
                        // cannot be parsed and the catch shows a toast instead.
                        hideLoading();
                        BaseNetBean<Bills.HistoryBean> baseNetBean = GsonUtils.buildGson().
                                fromJson(response, new TypeToken<BaseNetBean<Bills.HistoryBean>>() {
                                }.getType());
                        showInvoiceDialog(BillsActivity.this, baseNetBean.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("数据异常");
                    }
                }

                @Override
                public void onFailed(String response) {
                    // A failed lookup only clears the loading indicator; no dialog opens and no
                    // message is shown.
                    hideLoading();
                }
            });
        }
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("消费记录");
        billAdapter = new BillHistoryAdapter(this);
        mBillLv.setAdapter(billAdapter);
        // With no rows in the adapter, the list shows mEmptyLl in its place, which covers both an
        // empty history and the case where nothing was loaded.
        mBillLv.setEmptyView(mEmptyLl);

        // History is requested only when isLogin() reports true; otherwise nothing is loaded.
        if (UmengEvents.getInstance().isLogin()) loadBills();
    }

    /**
     * Builds and shows a bottom dialog for one bill. The status row follows the bill's state, the
     * header tabs follow its header_type, and the inputs are prefilled from the bill. The tab
     * selected when apply is tapped decides which fields are validated and sent.
     */
    public void showInvoiceDialog(Activity activity, Bills.HistoryBean bills) {
        BottomDialog.DialogBuilder builder = new BottomDialog.DialogBuilder(activity);
        builder.setContentView(R.layout.dialog_invoice)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClick(R.id.close_iv, (dialog, v) -> {
                    if (dialog != null) dialog.dismiss();
                });

        LinearLayout statusLl = (LinearLayout) builder.findViewById(R.id.status_ll);
        TextView statusTv = (TextView) builder.findViewById(R.id.status_tv);
        ImageView inputDisableIv = (ImageView) builder.findViewById(R.id.input_disable_iv);
        TextView enterpriseTypeTv = (TextView) builder.findViewById(R.id.heading_type_enterprise);
        TextView personTypeTv = (TextView) builder.findViewById(R.id.heading_type_person);
        LinearLayout personLl = (LinearLayout) builder.findViewById(R.id.person_ll);
        LinearLayout enterpriseLl = (LinearLayout) builder.findViewById(R.id.enterprise_ll);
        // The enterprise tab sets headerType to 1, highlights itself, greys the person tab and
        // swaps which input section is visible; the person tab below mirrors this with 2.
        enterpriseTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerType = "1";
                enterpriseTypeTv.setBackgroundResource(R.drawable.rect_theme_7);
                enterpriseTypeTv.setTextColor(androidx.core.content.ContextCompat.getColor(v.getContext(), R.color.white));
                personTypeTv.setBackgroundResource(R.drawable.rect_e6e6e6_7);
                personTypeTv.setTextColor(androidx.core.content.ContextCompat.getColor(v.getContext(), R.color.third_color));
                personLl.setVisibility(View.GONE);
                enterpriseLl.setVisibility(View.VISIBLE);
            }
        });
        personTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerType = "2";
                personTypeTv.setBackgroundResource(R.drawable.rect_theme_7);
                personTypeTv.setTextColor(androidx.core.content.ContextCompat.getColor(v.getContext(), R.color.white));
                enterpriseTypeTv.setBackgroundResource(R.drawable.rect_e6e6e6_7);
                enterpriseTypeTv.setTextColor(androidx.core.content.ContextCompat.getColor(v.getContext(), R.color.third_color));
                personLl.setVisibility(View.VISIBLE);
                enterpriseLl.setVisibility(View.GONE);
            }
        });
        EditText personNumEt = (EditText) builder.findViewById(R.id.person_num_et);
        EditText personNameEt = (EditText) builder.findViewById(R.id.person_name_et);
        EditText personCardEt = (EditText) builder.findViewById(R.id.person_card_et);
        EditText personMailboxEt = (EditText) builder.findViewById(R.id.person_mailbox_et);
        EditText enterpriseNameEt = (EditText) builder.findViewById(R.id.enterprise_name_et);
        EditText enterpriseTaxEt = (EditText) builder.findViewById(R.id.enterprise_tax_et);
        EditText enterpriseMailboxEt = (EditText) builder.findViewById(R.id.enterprise_mailbox_et);
        EditText enterpriseNumEt = (EditText) builder.findViewById(R.id.enterprise_num_et);
        EditText enterprisePhoneEt = (EditText) builder.findViewById(R.id.enterprise_phone_et);
        EditText enterpriseAddressEt = (EditText) builder.findViewById(R.id.enterprise_address_et);
        EditText enterpriseBankEt = (EditText) builder.findViewById(R.id.enterprise_bank_et);
        EditText enterpriseBankNumEt = (EditText) builder.findViewById(R.id.enterprise_bank_num_et);
        TextView applyFor = (TextView) builder.findViewById(R.id.apply_for);
        // States 1 and 3 hide the apply button and show inputDisableIv. State 2 shows state_msg in
        // red and keeps apply visible so the bill can be resubmitted. Any other state, such as 0,
        // hides both the status row and inputDisableIv.
        if ("1".equals(bills.getState())) {
            statusTv.setText("开票审核中");
            statusTv.setTextColor(androidx.core.content.ContextCompat.getColor(builder.getContext(), R.color.title_color));
            applyFor.setVisibility(View.GONE);
            statusLl.setVisibility(View.VISIBLE);
            inputDisableIv.setVisibility(View.VISIBLE);
        } else if ("2".equals(bills.getState())) {
            statusTv.setText("驳回原因：" + bills.getState_msg());
            statusTv.setTextColor(androidx.core.content.ContextCompat.getColor(builder.getContext(), R.color.red));
            applyFor.setVisibility(View.VISIBLE);
            statusLl.setVisibility(View.VISIBLE);
            inputDisableIv.setVisibility(View.GONE);
        } else if ("3".equals(bills.getState())) {
            statusTv.setText("发票开具成功，请在邮箱中查收。如有疑问请联系客服");
            statusTv.setTextColor(androidx.core.content.ContextCompat.getColor(builder.getContext(), R.color.title_color));
            applyFor.setVisibility(View.GONE);
            statusLl.setVisibility(View.VISIBLE);
            inputDisableIv.setVisibility(View.VISIBLE);
        } else {
            statusLl.setVisibility(View.GONE);
            inputDisableIv.setVisibility(View.GONE);
        }

        // The highlight, the visible section and headerType follow the bill's header_type, until
        // a header tab is tapped.
        if ("1".equals(bills.getHeader_type())) {//企业
            headerType = "1";
            enterpriseTypeTv.setBackgroundResource(R.drawable.rect_theme_7);
            enterpriseTypeTv.setTextColor(androidx.core.content.ContextCompat.getColor(builder.getContext(), R.color.white));
            personTypeTv.setBackgroundResource(R.drawable.rect_e6e6e6_7);
            personTypeTv.setTextColor(androidx.core.content.ContextCompat.getColor(builder.getContext(), R.color.third_color));
            personLl.setVisibility(View.GONE);
            enterpriseLl.setVisibility(View.VISIBLE);
        } else {
            headerType = "2";
            personTypeTv.setBackgroundResource(R.drawable.rect_theme_7);
            personTypeTv.setTextColor(androidx.core.content.ContextCompat.getColor(builder.getContext(), R.color.white));
            enterpriseTypeTv.setBackgroundResource(R.drawable.rect_e6e6e6_7);
            enterpriseTypeTv.setTextColor(androidx.core.content.ContextCompat.getColor(builder.getContext(), R.color.third_color));
            personLl.setVisibility(View.VISIBLE);
            enterpriseLl.setVisibility(View.GONE);
        }
        // The same phone, title and email values prefill both sections, so switching tabs keeps
        // them in either form. The optional fields below are set and made visible only when the
        // bill has a non-empty value; otherwise they keep the layout's default visibility.
        enterpriseNameEt.setText(bills.getHeader_title());
        enterpriseTaxEt.setText(bills.getTax_id());
        enterpriseMailboxEt.setText(bills.getEmail());
        enterpriseNumEt.setText(bills.getPhone());
        personNumEt.setText(bills.getPhone());
        personNameEt.setText(bills.getHeader_title());
        personMailboxEt.setText(bills.getEmail());
        if (StringUtil.isNotEmpty(bills.getEnterprise_phone())) {
            enterprisePhoneEt.setText(bills.getEnterprise_phone());
            enterprisePhoneEt.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isNotEmpty(bills.getEnterprise_address())) {
            enterpriseAddressEt.setText(bills.getEnterprise_address());
            enterpriseAddressEt.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isNotEmpty(bills.getOpen_bank())) {
            enterpriseBankEt.setText(bills.getOpen_bank());
            enterpriseBankEt.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isNotEmpty(bills.getBank_account())) {
            enterpriseBankNumEt.setText(bills.getBank_account());
            enterpriseBankNumEt.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isNotEmpty(bills.getId_card())) {
            personCardEt.setText(bills.getId_card());
            personCardEt.setVisibility(View.VISIBLE);
        }
        applyFor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every input is read at tap time, so edits made after the dialog opened are
                // included, even in the hidden section.
                personPhone = personNumEt.getText().toString();
                personName = personNameEt.getText().toString();
                personIdCard = personCardEt.getText().toString();
                personEmail = personMailboxEt.getText().toString();
                enterpriseName = enterpriseNameEt.getText().toString();
                taxId = enterpriseTaxEt.getText().toString();
                enterpriseEmail = enterpriseMailboxEt.getText().toString();
                contactPhone = enterpriseNumEt.getText().toString();
                enterprisePhone = enterprisePhoneEt.getText().toString();
                enterpriseAddress = enterpriseAddressEt.getText().toString();
                openBank = enterpriseBankEt.getText().toString();
                bankAccount = enterpriseBankNumEt.getText().toString();
                // Bill id, trade number, fee and invoice type go into every request; the header
                // fields depend on headerType.
                Map<String, Object> map = new HashMap<>();
                map.put("bill_id", bills.getBill_id());
                map.put("out_trade_no", bills.getTradeno());
                map.put("fee", bills.getFee());
                map.put("invoice_type", invoiceType);
                // A field counts as missing only when its text is exactly empty. Enterprise
                // requires name, tax id, email and contact phone, while its phone, address, bank
                // and account are sent even when empty. For example, headerType 1 with an empty
                // tax id shows the toast and returns before any request is made.
                if ("1".equals(headerType)) {
                    if ("".equals(enterpriseName) || "".equals(taxId) ||
                            "".equals(enterpriseEmail) || "".equals(contactPhone)) {
                        showToast("请填写完整的信息!");
                        return;
                    } else {
                        map.put("header_type", headerType);
                        map.put("header_title", enterpriseName);
                        map.put("tax_id", taxId);
                        map.put("email", enterpriseEmail);
                        map.put("phone", contactPhone);
                        map.put("enterprise_phone", enterprisePhone);
                        map.put("enterprise_address", enterpriseAddress);
                        map.put("open_bank", openBank);
                        map.put("bank_account", bankAccount);
                    }
                } else {
                    // Person requires phone, name and email; the ID card is optional and is sent
                    // as typed, possibly empty. Neither branch adds the other section's fields, so
                    // person inputs never reach an enterprise request.
                    if ("".equals(personPhone) || "".equals(personName) || "".equals(personEmail)) {
                        showToast("请填写完整的信息!");
                        return;
                    } else {
                        map.put("header_type", headerType);
                        map.put("header_title", personName);
                        map.put("email", personEmail);
                        map.put("phone", personPhone);
                        map.put("id_card", personIdCard);
                    }
                }
                // Request code 1189 submits the map. Success closes the whole activity, which
                // takes the dialog with it. Failure only dismisses the dialog and leaves the list
                // open.
                showLoading("申请中...");
                ApiClient.request(BillsActivity.this, "1189", new Gson().toJson(map), new ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        showToast("申请成功");
                        BillsActivity.this.hideLoading();
                        BillsActivity.this.finish();
                    }

                    @Override
                    public void onFailed(String response) {
                        showToast("申请失败");
                        BillsActivity.this.hideLoading();
                        builder.dismiss();
                    }
                });
            }
        });

        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued messages; any posted later are dropped by the isFinishing check in the
        // handler.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        // Only m_back_iv is bound to this method, so this is the only case.
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }
}
