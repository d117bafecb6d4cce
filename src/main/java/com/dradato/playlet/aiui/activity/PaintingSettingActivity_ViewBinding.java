/*
 * Binds PaintingSettingActivity's five view fields and its three click targets to views found
 * under a source view, and undoes it in unbind. The two tab views are each looked up once and
 * serve as both a typed activity field and a click target. The icon view is only a click target.
 * Every click is forwarded through a debouncing listener to target.onViewClicked. unbind may run
 * only once; a second call throws.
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

public class PaintingSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses null to detect a repeated call.
   */
  private PaintingSettingActivity target;

  private View aiDrawView;

  private View uploadView;

  private View iconView;

  @UiThread
  public PaintingSettingActivity_ViewBinding(PaintingSettingActivity target) {
    // The decor view makes the whole window the search root, so the layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaintingSettingActivity_ViewBinding(final PaintingSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // One lookup serves both the field and the listener, and castView then checks that the found
    // view is a TextView before it is stored.
    view = Utils.findRequiredView(source, R.id.ai_draw_tv, "field 'mAiDrawTv' and method 'onViewClicked'");
    target.mAiDrawTv = Utils.castView(view, R.id.ai_draw_tv, "field 'mAiDrawTv'", TextView.class);
    // Kept here because the activity field is cleared separately in unbind, while the listener
    // still has to be removed from this same view.
    aiDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mUploadTv' and method 'onViewClicked'");
    target.mUploadTv = Utils.castView(view, R.id.tv_upload, "field 'mUploadTv'", TextView.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a field; the style section has no click binding.
    target.mPaintingStyleLl = Utils.findRequiredViewAsType(source, R.id.painting_style_ll, "field 'mPaintingStyleLl'", LinearLayout.class);
    // The icon is not stored on the activity; iconView exists only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv, "method 'onViewClicked'");
    iconView = view;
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
    PaintingSettingActivity target = this.target;
    // Clearing target first means any call after this one fails the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mAiDrawTv = null;
    target.mUploadTv = null;
    target.mPaintingStyleLl = null;

    // Listeners are removed so the anonymous classes no longer reference the activity.
    aiDrawView.setOnClickListener(null);
    aiDrawView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    iconView.setOnClickListener(null);
    iconView = null;
  }
}
