/*
 * Wires a MaterialListFragment to its inflated layout. The constructor stores the recycler view in
 * the fragment's field and gives the apply view a debounced click handler that forwards to
 * onViewClicked. unbind reverses both and may run only once per binding.
 */
package com.dradato.playlet.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.playlet.R;

public class MaterialListFragment_ViewBinding implements Unbinder {
    private MaterialListFragment target;
    /**
     * Kept so unbind can detach the click listener later.
     */
    private View applyView;

    @UiThread
    public MaterialListFragment_ViewBinding(final MaterialListFragment fragment, View source) {
        this.target = fragment;
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Throws if the id is missing from the layout; the description string names the bound
        // method in that error.
        View apply = Utils.findRequiredView(source, R.id.tv_apply, "method 'onViewClicked'");
        applyView = apply;
        apply.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialListFragment fragment = this.target;
        // A second unbind call finds target already null and throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            fragment.mRecyclerView = null;
            this.applyView.setOnClickListener(null);
            this.applyView = null;
        }
    }
}
