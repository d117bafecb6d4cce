/*
 * Binds a list of ExampleBean entries to RecyclerView rows, each with a title, subtitle, label
 * view and clickable root layout. Setters configure the items, the hideLabels switch and the click
 * listener. They do not refresh the list, so the caller must notify the adapter after changing
 * them.
 */
package com.dradato.playlet.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dradato.baseutils.widget.GradientView;
import com.dradato.playlet.R;
import com.fenvero.common.callback.ItemClickListener;
import com.dradato.playlet.network.bean.ExampleBean;

import java.util.List;

public class ExampleAdapter extends RecyclerView.Adapter<ExampleAdapter.ExampleViewHolder> {

    Context context;
    List<ExampleBean> items;
    /**
     * Only the value 1 has meaning in onBindViewHolder; any other value, including the default 0,
     * shows title and label.
     */
    int hideLabels;

    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    ItemClickListener itemsListener;

    public ExampleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the row's layout params are resolved
        // against the RecyclerView.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.adapter_example, parent, false);
        return new ExampleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {
        // A value of 1 hides the title and the label of every item
        if (hideLabels == 1) {
            holder.titleView.setVisibility(View.GONE);
            holder.labelView.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because rows are recycled; a row hidden earlier
            // must be shown again. The label's text is never set here, so it keeps whatever the
            // layout gives it.
            holder.titleView.setVisibility(View.VISIBLE);
            holder.labelView.setVisibility(View.VISIBLE);
            holder.titleView.setText(items.get(position).title);
        }
        // The subtitle is bound whatever hideLabels holds.
        holder.subtitleView.setText(items.get(position).subtitle);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time; if items move without a rebind, this
                // can differ from the row's current adapter position.
                itemsListener.onItemsClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, the state before setItems, counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public void setHideLabels(int hideLabels) {
        this.hideLabels = hideLabels;
    }

    public void setItems(List<ExampleBean> items) {
        this.items = items;
    }

    public void setItemsClickListener(ItemClickListener itemsClickListener) {
        this.itemsListener = itemsClickListener;
    }

    class ExampleViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView subtitleView;

        GradientView labelView;
        ConstraintLayout rootLayout;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.m_title_tv);
            subtitleView = itemView.findViewById(R.id.m_subtitle_tv);
            labelView = itemView.findViewById(R.id.m_label_tv);
            rootLayout = itemView.findViewById(R.id.layout);
        }
    }
}
