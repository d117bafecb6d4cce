/*
 * Connects BillsActivity to its layout. The constructor looks up the required views under the
 * source root, stores them in the activity's fields, and attaches the list item listener and the
 * back button listener; unbind reverses all of that. The back click goes through
 * DebouncingOnClickListener, which ignores rapid repeat taps.
 */
package com.dradato.playlet.aiui.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.dradato.playlet.utils.Utils;

import com.dradato.baseutils.widget.ListViewForScrollView;
import com.dradato.playlet.R;

public class BillsActivity_ViewBinding implements Unbinder {
    private BillsActivity target;

    private View billListView;
    private View backView;

    @UiThread
    public BillsActivity_ViewBinding(BillsActivity activity) {
        // Uses the window's decor view as the root, so the layout must already be set on the
        // activity's window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public BillsActivity_ViewBinding(final BillsActivity target, View source) {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.m_bill_lv, "field 'mBillLv' and method 'OnItemClick'");
        target.mBillLv = Utils.castView(view, R.id.m_bill_lv, "field 'mBillLv'", ListViewForScrollView.class);
        // Kept so unbind can remove the item listener later.
        billListView = view;
        ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the clicked position is forwarded; the parent, row view and row id are
                // dropped.
                target.OnItemClick(p2);
            }
        });
        target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.m_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BillsActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mBillLv = null;
        target.mEmptyLl = null;

        ((AdapterView<?>)billListView).setOnItemClickListener(null);
        billListView = null;

        // The listeners are removed as well as the fields, because they capture target and would
        // otherwise keep referring to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
