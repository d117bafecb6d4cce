/*
 * Binds a PictureGridCutActivity to its layout. The constructor looks up nine required views by id
 * and stores them in the activity's fields. It also routes clicks on the upload, change and save
 * views to the activity's onViewClicked through debouncing listeners. unbind reverses this by
 * clearing those fields and listeners, and it may run only once per binding.
 */
package com.dradato.playlet.aiui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.playlet.R;

public class PictureGridCutActivity_ViewBinding implements Unbinder {
  private PictureGridCutActivity target;

  /**
   * Kept so unbind can detach the click listener; the change and save views have no activity
   * field, so this class is the only place that holds them.
   */
  private View uploadView;

  private View changeView;

  private View saveView;

  @UiThread
  public PictureGridCutActivity_ViewBinding(PictureGridCutActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureGridCutActivity_ViewBinding(final PictureGridCutActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    // findRequiredView throws if the id is absent; the quoted string names the field and method in
    // that error message.
    View view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mUploadTv' and method 'onViewClicked'");
    target.mUploadTv = Utils.castView(view, R.id.tv_upload, "field 'mUploadTv'", TextView.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMenuLl = Utils.findRequiredViewAsType(source, R.id.menu_ll, "field 'mMenuLl'", LinearLayout.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mGridRv = Utils.findRequiredViewAsType(source, R.id.rv_grid, "field 'mGridRv'", RecyclerView.class);
    target.mGridLl = Utils.findRequiredViewAsType(source, R.id.ll_grid_style, "field 'mGridLl'", LinearLayout.class);
    target.mPicModeRv = Utils.findRequiredViewAsType(source, R.id.rv_pic_mode, "field 'mPicModeRv'", RecyclerView.class);
    // The local view variable is reused here; this view gets only a click handler, with no
    // activity field.
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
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
    PictureGridCutActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mIv = null;
    target.mUploadTv = null;
    target.mMenuLl = null;
    target.mRl = null;
    target.mGridRv = null;
    target.mGridLl = null;
    target.mPicModeRv = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    uploadView.setOnClickListener(null);
    uploadView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
