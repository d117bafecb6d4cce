/*
 * Binds views from an inflated layout into the fields of a HomeJaneFragment and routes clicks on
 * eight image views to its onViewClicked method. The constructor looks up each view by id, and a
 * missing view or one of the wrong type throws at bind time with the field or method description
 * in the message. The eight click sources are also kept in this object so that unbind can later
 * detach their listeners. unbind may be called once only: it clears the stored target first, nulls
 * the fragment's seven bound view fields, and then removes and forgets every click listener.
 */
package com.dradato.playlet.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dradato.playlet.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeJaneFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views and clicks; it is set in the constructor and set back
   * to null by unbind, so a null value means the bindings are already cleared.
   */
  private HomeJaneFragment target;

  /**
   * This field and the seven click-source fields below are held only so unbind can remove their
   * listeners; the fragment itself gets no field for these views.
   */
  private View explosiveCopyView;

  private View makeMoneyStrategyView;

  private View mixUpTweetsView;

  private View declarationDialogView;

  private View homeTitleView;

  private View memeTweetView;

  private View photoTweetView;

  private View cartoonTweetView;

  @UiThread
  public HomeJaneFragment_ViewBinding(final HomeJaneFragment target, View source) {
    this.target = target;

    View view;
    // mTitleView is looked up as a plain View with no type check, while the six lookups that
    // follow also check that the found view is of the given class.
    target.mTitleView = Utils.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mMenuRv = Utils.findRequiredViewAsType(source, R.id.menu_rv, "field 'mMenuRv'", RecyclerView.class);
    target.mHotMenuRv = Utils.findRequiredViewAsType(source, R.id.hot_menu_rv, "field 'mHotMenuRv'", RecyclerView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", ConvenientBanner.class);
    target.mExampleMi = Utils.findRequiredViewAsType(source, R.id.example_mi, "field 'mExampleMi'", MagicIndicator.class);
    target.mExampleVp = Utils.findRequiredViewAsType(source, R.id.example_vp, "field 'mExampleVp'", ViewPager.class);
    target.mHomeToolBar = Utils.findRequiredViewAsType(source, R.id.home_tool_bar, "field 'mHomeToolBar'", Toolbar.class);
    // The description string is used only in the exception message if explosive_copy_iv is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.explosive_copy_iv, "method 'onViewClicked'");
    explosiveCopyView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // current click has been posted back through the main thread, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every one of the eight listeners calls the same target method; the fragment tells the
        // sources apart by the id of the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_money_strategy_iv, "method 'onViewClicked'");
    makeMoneyStrategyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mix_up_tweets_iv, "method 'onViewClicked'");
    mixUpTweetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.declaration_dialog_iv, "method 'onViewClicked'");
    declarationDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_title_iv, "method 'onViewClicked'");
    homeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.meme_tweet_iv, "method 'onViewClicked'");
    memeTweetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_tweet_iv, "method 'onViewClicked'");
    photoTweetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cartoon_tweet_iv, "method 'onViewClicked'");
    cartoonTweetView = view;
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
    // The target is read into a local before the field is cleared, so the nulling below still has
    // the fragment while a second unbind sees null and throws.
    HomeJaneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mMenuRv = null;
    target.mHotMenuRv = null;
    target.mBannerView = null;
    target.mExampleMi = null;
    target.mExampleVp = null;
    target.mHomeToolBar = null;

    // Removing each listener drops the anonymous class that holds the fragment, so these views no
    // longer reach it after unbind.
    explosiveCopyView.setOnClickListener(null);
    explosiveCopyView = null;
    makeMoneyStrategyView.setOnClickListener(null);
    makeMoneyStrategyView = null;
    mixUpTweetsView.setOnClickListener(null);
    mixUpTweetsView = null;
    declarationDialogView.setOnClickListener(null);
    declarationDialogView = null;
    homeTitleView.setOnClickListener(null);
    homeTitleView = null;
    memeTweetView.setOnClickListener(null);
    memeTweetView = null;
    photoTweetView.setOnClickListener(null);
    photoTweetView = null;
    cartoonTweetView.setOnClickListener(null);
    cartoonTweetView = null;
  }
}
