/*
 * Binds a MainActivity's view fields and bottom-tab click handling to views found under a source
 * view, and undoes that binding in unbind. The constructor looks up eleven icon, label and pager
 * views by id and stores each in the activity's matching field. It then finds five tab containers,
 * keeps each one here, and gives each a debouncing listener that forwards the clicked container to
 * target.onViewClicked. unbind must run at most once after construction; it clears the activity
 * fields, detaches the five listeners and drops the kept containers.
 */
package com.dradato.playlet.aiui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.dradato.playlet.utils.Utils;

import com.dradato.baseutils.widget.NoSlideViewPager;
import com.dradato.playlet.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared, which is what
   * unbind checks.
   */
  private MainActivity target;

  /**
   * Each of these fields keeps a clicked container so unbind can detach its listener.
   */
  private View aiPaintingView;

  private View homeView;

  private View worksView;

  private View mineView;

  private View toolsView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be in
    // the window for these ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each of the five containers in turn; the per-container fields below keep them
    // apart for unbind.
    View view;
    // The quoted string names the field this lookup serves, so a failed lookup can be traced to
    // the activity field it was meant for.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoSlideViewPager.class);
    target.mHomeIv = Utils.findRequiredViewAsType(source, R.id.m_home_iv, "field 'mHomeIv'", ImageView.class);
    target.mHomeTv = Utils.findRequiredViewAsType(source, R.id.m_home_tv, "field 'mHomeTv'", TextView.class);
    target.mWorkIv = Utils.findRequiredViewAsType(source, R.id.m_work_iv, "field 'mWorkIv'", ImageView.class);
    target.mWorkTv = Utils.findRequiredViewAsType(source, R.id.m_work_tv, "field 'mWorkTv'", TextView.class);
    target.mToolsIv = Utils.findRequiredViewAsType(source, R.id.tools_iv, "field 'mToolsIv'", ImageView.class);
    target.mToolsTv = Utils.findRequiredViewAsType(source, R.id.tools_tv, "field 'mToolsTv'", TextView.class);
    target.mMineIv = Utils.findRequiredViewAsType(source, R.id.m_mine_iv, "field 'mMineIv'", ImageView.class);
    target.mMineTv = Utils.findRequiredViewAsType(source, R.id.m_mine_tv, "field 'mMineTv'", TextView.class);
    target.mAiPaintingIv = Utils.findRequiredViewAsType(source, R.id.ai_painting_iv, "field 'mAiPaintingIv'", ImageView.class);
    target.mAiPaintingTv = Utils.findRequiredViewAsType(source, R.id.ai_painting_tv, "field 'mAiPaintingTv'", TextView.class);
    // All five containers call the same onViewClicked, so that method must tell the tabs apart by
    // the clicked view's id.
    view = Utils.findRequiredView(source, R.id.ai_painting_ll, "method 'onViewClicked'");
    aiPaintingView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
    // click's handling has been released, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_home_ll, "method 'onViewClicked'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.works_ll, "method 'onViewClicked'");
    worksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_mine_ll, "method 'onViewClicked'");
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tools_ll, "method 'onViewClicked'");
    toolsView = view;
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
    // The local copy lets the activity's fields still be cleared after this.target is set to null.
    MainActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the activity from keeping references to views after unbinding.
    target.mViewPager = null;
    target.mHomeIv = null;
    target.mHomeTv = null;
    target.mWorkIv = null;
    target.mWorkTv = null;
    target.mToolsIv = null;
    target.mToolsTv = null;
    target.mMineIv = null;
    target.mMineTv = null;
    target.mAiPaintingIv = null;
    target.mAiPaintingTv = null;

    // Removing the listener drops the anonymous listener's hold on the activity before the
    // container reference itself is cleared.
    aiPaintingView.setOnClickListener(null);
    aiPaintingView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    worksView.setOnClickListener(null);
    worksView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    toolsView.setOnClickListener(null);
    toolsView = null;
  }
}
