/*
 * Wires ExtractResultActivity's layout views into its fields and sends taps on the back, copy and
 * extract views to the activity's onClick, then undoes that wiring on unbind. The one-argument
 * constructor looks views up from the window's decor view and hands off to the two-argument one.
 * unbind clears the activity reference first, so a second call throws, then nulls the bound fields
 * and detaches the listeners.
 */
package com.dradato.playlet.aiui.extract;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.dradato.playlet.utils.Utils;

import com.dradato.playlet.R;

public class ExtractResultActivity_ViewBinding implements Unbinder {
  private ExtractResultActivity activity;

  private View backView;

  private View copyView;

  private View extractView;

  @UiThread
  public ExtractResultActivity_ViewBinding(ExtractResultActivity activity) {
    // Looks views up under the whole window, so the activity's content view must already be set
    // when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    ExtractResultActivity target = this.activity;
    // A null target means unbind has already run; throwing makes a double unbind visible instead
    // of silently passing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mResultEt = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture the activity.
    this.backView.setOnClickListener(null);
    this.backView = null;
    this.copyView.setOnClickListener(null);
    this.copyView = null;
    this.extractView.setOnClickListener(null);
    this.extractView = null;
  }

  @UiThread
  public ExtractResultActivity_ViewBinding(final ExtractResultActivity activity, View source) {
    this.activity = activity;

    activity.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    activity.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    activity.mResultEt = Utils.findRequiredViewAsType(source, R.id.m_result_et, "field 'mResultEt'", EditText.class);
    View view;
    // All three click views share the activity's single onClick, so that method must tell them
    // apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onClick'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onClick'");
    this.copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_extract_tv, "method 'onClick'");
    this.extractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
  }
}
