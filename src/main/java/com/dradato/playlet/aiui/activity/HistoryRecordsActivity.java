/*
 * Lists the saved writing results from the database's history records table. initView wires the
 * title bar, then observes a LiveData query. Each emission replaces the shared records list, shows
 * or hides the empty label and redraws the RecyclerView. The inner adapter reads that same list
 * and the shared date format for every row. The observation is tied to this activity's lifecycle,
 * so updates stop once it is destroyed.
 */
package com.dradato.playlet.aiui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradato.playlet.R;
import com.dradato.playlet.db.AppDatabase;
import com.dradato.playlet.db.entity.RecordEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The saved results of the writing tools (table HistoryRecords), newest first.
 */
public class HistoryRecordsActivity extends BaseActivity {

    /**
     * Backing list for RecordAdapter. Only the observer replaces its contents and the adapter
     * reads it by position, so both run on the main thread, where LiveData delivers.
     */
    private final List<RecordEntity> records = new ArrayList<>();
    /**
     * Drops seconds, so two records saved within the same minute show the same time.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    RecyclerView mHistoryRv;
    TextView mEmptyTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_records;
    }

    @Override
    protected void initView() {
        initStatusBar(findViewById(R.id.m_root_ll));
        ((TextView) findViewById(R.id.m_title_tv)).setText("历史记录");
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        mEmptyTv = findViewById(R.id.m_empty_tv);
        mHistoryRv = findViewById(R.id.m_history_rv);
        mHistoryRv.setLayoutManager(new LinearLayoutManager(this));
        RecordAdapter adapter = new RecordAdapter();
        mHistoryRv.setAdapter(adapter);

        // Offset 0 with a limit of Integer.MAX_VALUE asks for every row rather than a page.
        AppDatabase.getInstance(this).historyRecordsDao().getLatestOffset(0, Integer.MAX_VALUE)
                .observe(this, list -> {
                    records.clear();
                    // A null emission is treated as an empty history, which shows the empty label.
                    if (list != null) {
                        records.addAll(list);
                    }
                    mEmptyTv.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    // The whole list may change on each emission, so every row is rebound rather
                    // than diffed.
                    adapter.notifyDataSetChanged();
                });
    }

    class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_record, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            RecordEntity record = records.get(position);
            holder.timeTv.setText(format.format(new Date(record.timeStamp)));
            holder.recordTv.setText(record.record);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView timeTv;
            final TextView recordTv;

            Holder(View itemView) {
                super(itemView);
                timeTv = itemView.findViewById(R.id.m_time_tv);
                recordTv = itemView.findViewById(R.id.m_record_tv);
            }
        }
    }
}
