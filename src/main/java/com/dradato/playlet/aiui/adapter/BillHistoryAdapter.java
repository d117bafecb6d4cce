/*
 * Backs a ListView-style list of bill rows: setData holds the caller's list, and getView reuses a
 * recycled row or inflates item_bill_history, then fills title, time, fee with a yuan sign, and
 * the invoice label that invoiceState picks from type and state.
 */
package com.dradato.playlet.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.Bills;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of BillsActivity: what was bought or consumed, when, the amount, and for purchases (types
 * "12", "13", "14") the invoice state.
 */
public class BillHistoryAdapter extends BaseAdapter {

    private final Context context;
    private List<Bills.HistoryBean> list = new ArrayList<>();

    public BillHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Bills.HistoryBean> list) {
        // Keeps the caller's list itself, not a copy; null becomes an empty list so getCount never
        // throws. Nothing is notified here, so callers call notifyDataSetChanged afterwards.
        this.list = list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Bills.HistoryBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its old texts, so every field below is set on each call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bill_history, parent, false);
        }
        Bills.HistoryBean bill = list.get(position);
        ((TextView) convertView.findViewById(R.id.bill_title_tv)).setText(bill.getTitle());
        ((TextView) convertView.findViewById(R.id.bill_time_tv)).setText(bill.getTime());
        ((TextView) convertView.findViewById(R.id.bill_fee_tv)).setText("￥" + bill.getFee());
        ((TextView) convertView.findViewById(R.id.bill_state_tv)).setText(invoiceState(bill));
        return convertView;
    }

    private static String invoiceState(Bills.HistoryBean bill) {
        String type = bill.getType();
        // Only purchase types 12, 13 and 14 get an invoice label; any other type, e.g. "5", gets
        // an empty string, which also clears a recycled row's old label.
        if (!("12".equals(type) || "13".equals(type) || "14".equals(type))) {
            return "";
        }
        String state = bill.getState();
        if ("1".equals(state)) return "开票审核中";
        if ("2".equals(state)) return "已驳回";
        if ("3".equals(state)) return "已开票";
        // State 1, 2 and 3 mean under review, rejected and issued; any other state, null included,
        // offers to apply for an invoice.
        return "申请发票";
    }
}
