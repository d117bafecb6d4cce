/*
 * Connects AboutActivity's view fields and click handling to a view hierarchy, and can disconnect
 * them once. The constructor looks up three plain fields, two views that are both a field and a
 * click target, and ten further click targets. Every click goes through a debounced listener to
 * target.onViewClicked, and each clickable view is also kept here. unbind clears the activity's
 * fields, removes the listeners and drops the stored views.
 */
package com.dradato.playlet.aiui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.dradato.playlet.utils.Utils;

import com.dradato.playlet.R;

/**
 * Binds AboutActivity's views and its onViewClicked handler; unbind() undoes it once.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null as the already-unbound marker.
   */
  private AboutActivity target;

  /**
   * Click target stored only so unbind can remove its listener. The same holds for each View field
   * below.
   */
  private View mBackIvView;

  private View logoView;

  private View mPublicityLlView;

  private View mEvaLlView;

  private View mPersonalLlView;

  private View mContactLlView;

  private View mShareSdkLlView;

  private View icpTvView;

  private View mPrivacyLlView;

  private View mUserStatementLlView;

  private View mVersionLlView;

  private View mLogLlView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Binds against the window's decor view, so the activity's views must already be in its
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // Reused for each click target: it first holds the found view, which is then stored in that
    // target's field.
    View view;
    // The description strings name the field or method that each lookup serves.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mVersionNumTv = Utils.findRequiredViewAsType(source, R.id.m_version_num_tv, "field 'mVersionNumTv'", TextView.class);
    // Click-only lookups store the view here but set no field on the activity.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    mBackIvView = view;
    // Each listener captures target, so the activity stays referenced from its views until unbind
    // clears them. Debouncing drops further clicks until the main thread's next pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo, "method 'onViewClicked'");
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_publicity_ll, "method 'onViewClicked'");
    mPublicityLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_eva_ll, "method 'onViewClicked'");
    mEvaLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_personal_ll, "method 'onViewClicked'");
    mPersonalLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_contact_ll, "method 'onViewClicked'");
    mContactLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_share_sdk_ll, "method 'onViewClicked'");
    mShareSdkLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icp_tv, "method 'onViewClicked'");
    icpTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_privacy_ll, "method 'onViewClicked'");
    mPrivacyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_user_statement_ll, "method 'onViewClicked'");
    mUserStatementLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version row serves twice: the found view is cast to LinearLayout for the field and also
    // gets a click listener.
    view = Utils.findRequiredView(source, R.id.m_version_ll, "field 'mVersionLl' and method 'onViewClicked'");
    target.mVersionLl = Utils.castView(view, R.id.m_version_ll, "field 'mVersionLl'", LinearLayout.class);
    mVersionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_log_ll, "field 'mLogLl' and method 'onViewClicked'");
    target.mLogLl = Utils.castView(view, R.id.m_log_ll, "field 'mLogLl'", LinearLayout.class);
    mLogLlView = view;
    // The log row is wired like the version row; unbind clears both its field and its listener.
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
    AboutActivity target = this.target;
    // A second unbind fails instead of acting on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so the object is marked unbound even if a later step throws.
    this.target = null;

    // Nulls every field the constructor set on the activity, so the activity holds no views after
    // unbinding.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mVersionNumTv = null;
    target.mVersionLl = null;
    target.mLogLl = null;

    // Removing the listeners breaks the link from the views back to the activity.
    mBackIvView.setOnClickListener(null);
    mBackIvView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    mPublicityLlView.setOnClickListener(null);
    mPublicityLlView = null;
    mEvaLlView.setOnClickListener(null);
    mEvaLlView = null;
    mPersonalLlView.setOnClickListener(null);
    mPersonalLlView = null;
    mContactLlView.setOnClickListener(null);
    mContactLlView = null;
    mShareSdkLlView.setOnClickListener(null);
    mShareSdkLlView = null;
    icpTvView.setOnClickListener(null);
    icpTvView = null;
    mPrivacyLlView.setOnClickListener(null);
    mPrivacyLlView = null;
    mUserStatementLlView.setOnClickListener(null);
    mUserStatementLlView = null;
    mVersionLlView.setOnClickListener(null);
    mVersionLlView = null;
    mLogLlView.setOnClickListener(null);
    mLogLlView = null;
  }
}
