/*
 * Connects AIDrawInfoActivity's six view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any given root view.
 */
package com.dradato.playlet.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import com.dradato.playlet.utils.Utils;

import com.dradato.baseutils.widget.GradientView;
import com.dradato.baseutils.widget.RoundImageView;
import com.dradato.playlet.R;

public class AIDrawInfoActivity_ViewBinding implements Unbinder {
  private AIDrawInfoActivity target;

  @UiThread
  public AIDrawInfoActivity_ViewBinding(AIDrawInfoActivity target) {
    // Searching the decor view means the layout must already be set on the window before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIDrawInfoActivity_ViewBinding(AIDrawInfoActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's description and the expected class, so Utils finds the view
    // under source and returns it as that type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", RoundImageView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mCallWordTv = Utils.findRequiredViewAsType(source, R.id.call_word_tv, "field 'mCallWordTv'", TextView.class);
    target.mCallWordTitleTv = Utils.findRequiredViewAsType(source, R.id.call_word_title_tv, "field 'mCallWordTitleTv'", TextView.class);
    target.mSubmitTextGv = Utils.findRequiredViewAsType(source, R.id.submit_gv, "field 'mSubmitTextGv'", GradientView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIDrawInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the check above and
    // throws IllegalStateException.
    this.target = null;

    target.mImageView = null;
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mCallWordTv = null;
    target.mCallWordTitleTv = null;
    target.mSubmitTextGv = null;
  }
}
