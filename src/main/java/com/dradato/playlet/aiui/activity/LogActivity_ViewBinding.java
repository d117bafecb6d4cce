/*
 * Wires LogActivity to its layout: two views are assigned to fields, and four clickable views each
 * get a listener that forwards to LogActivity.onClick, which then switches on the view ID. Each
 * clickable view is kept in its own field, so unbind can detach its listener and release both the
 * views and the activity.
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

public class LogActivity_ViewBinding implements Unbinder {
  private LogActivity target;

  private View backView;

  private View alLogView;

  private View logView;

  private View clearView;

  @UiThread
  public LogActivity_ViewBinding(LogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogActivity_ViewBinding(final LogActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onClick'");
    backView = view;
    // butterknife's DebouncingOnClickListener ignores a click that follows an earlier one before
    // the main thread has processed it, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_al_log_ll, "method 'onClick'");
    alLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_log_ll, "method 'onClick'");
    logView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_clear_ll, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;

    // Listeners are removed before the view references are dropped, so a late click cannot call
    // into the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    alLogView.setOnClickListener(null);
    alLogView = null;
    logView.setOnClickListener(null);
    logView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
