/*
 * Gives typed access to the fragment_home_jane layout, a FrameLayout root holding 24 named child
 * views. These include a banner, image views, a coordinator and app bar with a collapsing toolbar,
 * an indicator with a pager, two recycler views and three untyped views. The inflate overloads
 * build the tree and pass it to bind. bind resolves every child in one fixed sequence and
 * constructs the binding only when all are found. The root and each public field are set once in
 * the constructor and read directly by callers afterwards.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dradato.playlet.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentHomeJaneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConvenientBanner bannerView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView cartoonTweetIv;

  @NonNull
  public final CoordinatorLayout contentCl;

  @NonNull
  public final CollapsingToolbarLayout creationCollapsingToolBar;

  @NonNull
  public final ImageView declarationDialogIv;

  @NonNull
  public final MagicIndicator exampleMi;

  @NonNull
  public final TextView exampleTv;

  @NonNull
  public final ViewPager exampleVp;

  @NonNull
  public final ImageView explosiveCopyIv;

  @NonNull
  public final AppBarLayout homeAppBarLayout;

  @NonNull
  public final LinearLayout homeMenuLl;

  @NonNull
  public final ImageView homeTitleIv;

  @NonNull
  public final Toolbar homeToolBar;

  @NonNull
  public final RecyclerView hotMenuRv;

  @NonNull
  public final ImageView makeMoneyStrategyIv;

  @NonNull
  public final ImageView memeTweetIv;

  @NonNull
  public final RecyclerView menuRv;

  @NonNull
  public final ImageView mixUpTweetsIv;

  @NonNull
  public final ImageView photoTweetIv;

  /**
   * Declared as plain View, so any widget under this id is accepted without a cast; the same holds
   * for view1 and view2.
   */
  @NonNull
  public final View titleView;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private; instances come only from bind, which has already checked every argument for null.
   */
  private FragmentHomeJaneBinding(@NonNull FrameLayout rootView,
      @NonNull ConvenientBanner bannerView, @NonNull ImageView bgIv,
      @NonNull ImageView cartoonTweetIv, @NonNull CoordinatorLayout contentCl,
      @NonNull CollapsingToolbarLayout creationCollapsingToolBar,
      @NonNull ImageView declarationDialogIv, @NonNull MagicIndicator exampleMi,
      @NonNull TextView exampleTv, @NonNull ViewPager exampleVp,
      @NonNull ImageView explosiveCopyIv, @NonNull AppBarLayout homeAppBarLayout,
      @NonNull LinearLayout homeMenuLl, @NonNull ImageView homeTitleIv,
      @NonNull Toolbar homeToolBar, @NonNull RecyclerView hotMenuRv,
      @NonNull ImageView makeMoneyStrategyIv, @NonNull ImageView memeTweetIv,
      @NonNull RecyclerView menuRv, @NonNull ImageView mixUpTweetsIv,
      @NonNull ImageView photoTweetIv, @NonNull View titleView, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bgIv = bgIv;
    this.cartoonTweetIv = cartoonTweetIv;
    this.contentCl = contentCl;
    this.creationCollapsingToolBar = creationCollapsingToolBar;
    this.declarationDialogIv = declarationDialogIv;
    this.exampleMi = exampleMi;
    this.exampleTv = exampleTv;
    this.exampleVp = exampleVp;
    this.explosiveCopyIv = explosiveCopyIv;
    this.homeAppBarLayout = homeAppBarLayout;
    this.homeMenuLl = homeMenuLl;
    this.homeTitleIv = homeTitleIv;
    this.homeToolBar = homeToolBar;
    this.hotMenuRv = hotMenuRv;
    this.makeMoneyStrategyIv = makeMoneyStrategyIv;
    this.memeTweetIv = memeTweetIv;
    this.menuRv = menuRv;
    this.mixUpTweetsIv = mixUpTweetsIv;
    this.photoTweetIv = photoTweetIv;
    this.titleView = titleView;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * Narrowed to FrameLayout, so callers can use frame-specific methods without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeJaneBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attachment, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeJaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params here; whether the view joins the parent is
    // decided by the addView step below.
    View root = inflater.inflate(R.layout.fragment_home_jane, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeJaneBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, and the break jumps out with it unchanged, so the
    // error path always names the failing view.
    int id;
    // The first null lookup ends the block. For example, if banner_view is found but bg_iv is not,
    // id still equals R.id.bg_iv, and the exception names that resource. Views later in the order
    // are never searched.
    missingId: {
      id = R.id.banner_view;
      // Each typed lookup casts the result, so a view with the right id but a different class
      // throws ClassCastException rather than taking the null path.
      ConvenientBanner bannerView = (ConvenientBanner) rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      ImageView bgIv = (ImageView) rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.cartoon_tweet_iv;
      ImageView cartoonTweetIv = (ImageView) rootView.findViewById(id);
      if (cartoonTweetIv == null) {
        break missingId;
      }

      id = R.id.content_cl;
      CoordinatorLayout contentCl = (CoordinatorLayout) rootView.findViewById(id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.creation_collapsing_tool_bar;
      CollapsingToolbarLayout creationCollapsingToolBar = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (creationCollapsingToolBar == null) {
        break missingId;
      }

      id = R.id.declaration_dialog_iv;
      ImageView declarationDialogIv = (ImageView) rootView.findViewById(id);
      if (declarationDialogIv == null) {
        break missingId;
      }

      id = R.id.example_mi;
      MagicIndicator exampleMi = (MagicIndicator) rootView.findViewById(id);
      if (exampleMi == null) {
        break missingId;
      }

      id = R.id.example_tv;
      TextView exampleTv = (TextView) rootView.findViewById(id);
      if (exampleTv == null) {
        break missingId;
      }

      id = R.id.example_vp;
      ViewPager exampleVp = (ViewPager) rootView.findViewById(id);
      if (exampleVp == null) {
        break missingId;
      }

      id = R.id.explosive_copy_iv;
      ImageView explosiveCopyIv = (ImageView) rootView.findViewById(id);
      if (explosiveCopyIv == null) {
        break missingId;
      }

      id = R.id.home_app_bar_layout;
      AppBarLayout homeAppBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (homeAppBarLayout == null) {
        break missingId;
      }

      id = R.id.home_menu_ll;
      LinearLayout homeMenuLl = (LinearLayout) rootView.findViewById(id);
      if (homeMenuLl == null) {
        break missingId;
      }

      id = R.id.home_title_iv;
      ImageView homeTitleIv = (ImageView) rootView.findViewById(id);
      if (homeTitleIv == null) {
        break missingId;
      }

      id = R.id.home_tool_bar;
      Toolbar homeToolBar = (Toolbar) rootView.findViewById(id);
      if (homeToolBar == null) {
        break missingId;
      }

      id = R.id.hot_menu_rv;
      RecyclerView hotMenuRv = (RecyclerView) rootView.findViewById(id);
      if (hotMenuRv == null) {
        break missingId;
      }

      id = R.id.make_money_strategy_iv;
      ImageView makeMoneyStrategyIv = (ImageView) rootView.findViewById(id);
      if (makeMoneyStrategyIv == null) {
        break missingId;
      }

      id = R.id.meme_tweet_iv;
      ImageView memeTweetIv = (ImageView) rootView.findViewById(id);
      if (memeTweetIv == null) {
        break missingId;
      }

      id = R.id.menu_rv;
      RecyclerView menuRv = (RecyclerView) rootView.findViewById(id);
      if (menuRv == null) {
        break missingId;
      }

      id = R.id.mix_up_tweets_iv;
      ImageView mixUpTweetsIv = (ImageView) rootView.findViewById(id);
      if (mixUpTweetsIv == null) {
        break missingId;
      }

      id = R.id.photo_tweet_iv;
      ImageView photoTweetIv = (ImageView) rootView.findViewById(id);
      if (photoTweetIv == null) {
        break missingId;
      }

      id = R.id.title_view;
      // Untyped lookup with no cast, so only absence can fail here.
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // Only reached after all 24 lookups returned non-null; the root itself must be a
      // FrameLayout, or this cast throws.
      return new FragmentHomeJaneBinding((FrameLayout) rootView, bannerView, bgIv, cartoonTweetIv,
          contentCl, creationCollapsingToolBar, declarationDialogIv, exampleMi, exampleTv,
          exampleVp, explosiveCopyIv, homeAppBarLayout, homeMenuLl, homeTitleIv, homeToolBar,
          hotMenuRv, makeMoneyStrategyIv, memeTweetIv, menuRv, mixUpTweetsIv, photoTweetIv,
          titleView, view1, view2);
    }
    // getResourceName turns the numeric id back into its package-qualified resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
