/*
 * Owns its own record list: setData copies the given page in and refreshes everything, addData
 * appends a later page and announces only the inserted range, and onBindViewHolder fills title,
 * time and fee from the record at each position.
 */
package com.dradato.playlet.aiui.adapter.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.Bills;

import java.util.ArrayList;
import java.util.List;

/**
 * Consumption records of ExpendRecordsFragment: what was consumed, when, and the amount.
 * setData replaces the rows (page 1), addData appends a later page.
 */
public class ExpendRecordAdapter extends RecyclerView.Adapter<ExpendRecordAdapter.Holder> {

    private final List<Bills.HistoryBean> list = new ArrayList<>();

    public void setData(List<Bills.HistoryBean> data) {
        // Copied so later changes to the caller's list do not reach the adapter unannounced; null
        // just clears the rows.
        List<Bills.HistoryBean> copy = data == null ? new ArrayList<>() : new ArrayList<>(data);
        list.clear();
        list.addAll(copy);
        notifyDataSetChanged();
    }

    public void addData(List<Bills.HistoryBean> data) {
        // A null or empty page changes nothing and sends no notification.
        if (data == null || data.isEmpty()) {
            return;
        }
        // With 20 rows and a page of 10, rows 20 to 29 are announced as inserted, so the first 20
        // are not rebound.
        int start = list.size();
        list.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expend_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Bills.HistoryBean record = list.get(position);
        holder.title.setText(record.getTitle());
        holder.time.setText(record.getTime());
        // The fee is shown as getFee returns it, with no currency sign added.
        holder.fee.setText(record.getFee());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView fee;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.record_title_tv);
            time = itemView.findViewById(R.id.record_time_tv);
            fee = itemView.findViewById(R.id.record_fee_tv);
        }
    }
}
