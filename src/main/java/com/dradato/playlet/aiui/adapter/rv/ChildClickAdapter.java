/*
 * Keeps per-id child click listeners and one long click listener, and remembers the RecyclerView
 * it is attached to so callbacks can pass it along. Subclasses call bindListeners on each new
 * holder; child listeners registered at that moment are the ones attached, so register them before
 * rows are created.
 */
package com.dradato.playlet.aiui.adapter.rv;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows report clicks on child views (by id) and long clicks, with
 * the RecyclerView, the view and the row's position.
 */
public abstract class ChildClickAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View view, int position);
    }

    /**
     * Keyed by view id; setting a second listener for an id replaces the first.
     */
    private final SparseArray<OnChildClickListener> childClickListeners = new SparseArray<>();
    private OnItemLongClickListener longClickListener;
    private RecyclerView recyclerView;

    public void setOnChildClickListener(@IdRes int id, OnChildClickListener listener) {
        childClickListeners.put(id, listener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only the latest attached RecyclerView is kept and handed to every callback.
        this.recyclerView = recyclerView;
    }

    /** Wires the listeners to a new row (call from onCreateViewHolder). */
    protected void bindListeners(VH holder) {
        for (int i = 0; i < childClickListeners.size(); i++) {
            OnChildClickListener listener = childClickListeners.valueAt(i);
            // Rows lacking that id are skipped, so one id set can serve several layouts.
            View child = holder.itemView.findViewById(childClickListeners.keyAt(i));
            if (child != null) {
                child.setOnClickListener(v -> {
                    // Position is read at click time, not bind time; NO_POSITION shows up while a
                    // row is being removed or an update awaits layout, and such clicks are
                    // dropped.
                    int position = holder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onChildClick(recyclerView, v, position);
                    }
                });
            }
        }
        // The long-click listener is looked up when the press happens, so it can be set after rows
        // exist; returning false, e.g. with no listener set, lets the press fall through.
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            return longClickListener != null && position != RecyclerView.NO_POSITION
                    && longClickListener.onItemLongClick(recyclerView, v, position);
        });
    }
}
