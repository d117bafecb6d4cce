/*
 * Binds EvaActivity for ButterKnife. The constructor looks up each required view by id in the
 * source view and assigns it to the activity's fields. It also routes the back and submit buttons
 * to onViewClicked through debouncing listeners. unbind reverses all of this and may run only
 * once.
 */
package com.dradato.playlet.aiui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.dradato.playlet.utils.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.dradato.playlet.R;

public class EvaActivity_ViewBinding implements Unbinder {
    private EvaActivity target;

    /**
     * Both buttons are kept so unbind can remove their listeners.
     */
    private View backButton;

    private View evaButton;

    @UiThread
    public EvaActivity_ViewBinding(EvaActivity target) {
        // The default source is the window decor view, so this must run after the activity's
        // layout is set, or the id lookups have nothing to find.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaActivity_ViewBinding(final EvaActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mEvaStar = Utils.findRequiredViewAsType(source, R.id.m_eva_star, "field 'mEvaStar'", SimpleRatingBar.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
        target.mLimitTv = Utils.findRequiredViewAsType(source, R.id.m_limit_tv, "field 'mLimitTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backButton = view;
        // ButterKnife's DebouncingOnClickListener ignores taps that come in quick succession, so a
        // double tap on submit does not send twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_eva_tv, "method 'onViewClicked'");
        evaButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaActivity target = this.target;
        // A second call throws, because target is set to null just below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mEvaStar = null;
        target.mInputEt = null;
        target.mLimitTv = null;

        backButton.setOnClickListener(null);
        backButton = null;
        evaButton.setOnClickListener(null);
        evaButton = null;
    }
}
