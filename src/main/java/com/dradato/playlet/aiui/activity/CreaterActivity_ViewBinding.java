/*
 * Binds CreaterActivity's view fields by id from the window's decor view and sends clicks on the
 * right text, back icon and create button to onViewClicked through debouncing listeners. The three
 * click views are kept so unbind can detach their listeners. unbind clears the activity's fields
 * and listeners in one pass and throws on a second call, so it must run once, and the fields must
 * not be used after it.
 */
package com.dradato.playlet.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.dradato.playlet.utils.Utils;

import com.dradato.playlet.R;

public class CreaterActivity_ViewBinding implements Unbinder
{
    private CreaterActivity target;

    private View rightTvView;
    private View backView;
    private View createView;

    @UiThread
    public CreaterActivity_ViewBinding(CreaterActivity target)
    {
        // Without an explicit root the decor view is searched, so the activity's layout must be
        // set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreaterActivity_ViewBinding(final CreaterActivity target, View source)
    {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mBuildSetupLl = Utils.findRequiredViewAsType(source, R.id.build_setup_ll, "field 'mBuildSetupLl'", LinearLayout.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
        // mRightTv is both a bound field and a click source, so it is looked up once and then
        // cast; the back and create views are kept only for their listeners.
        View view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
        target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
        createView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper public void unbind()
    {
        CreaterActivity target = this.target;

        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before anything else makes any later unbind throw.
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mBuildSetupLl = null;
        target.mLayout = null;
        target.mRightTv = null;

        this.rightTvView.setOnClickListener(null);
        rightTvView = null;
        this.backView.setOnClickListener(null);
        backView = null;
        this.createView.setOnClickListener(null);
        createView = null;
    }
}
