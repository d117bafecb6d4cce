/*
 * Binds the three layout views of LocalMaterialActivity into its fields by resource ID and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, and unbind
 * may run once per binding.
 */
package com.dradato.playlet.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import com.dradato.playlet.utils.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dradato.playlet.R;

public class LocalMaterialActivity_ViewBinding implements Unbinder {
  private LocalMaterialActivity target;

  @UiThread
  public LocalMaterialActivity_ViewBinding(LocalMaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalMaterialActivity_ViewBinding(LocalMaterialActivity target, View source) {
    this.target = target;

    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", LinearLayout.class);
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMaterialActivity target = this.target;
    // target is nulled before the fields are, so a second unbind reaches this check and throws
    // instead of writing to an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mSlideTab = null;
    target.mViewPager = null;
  }
}
