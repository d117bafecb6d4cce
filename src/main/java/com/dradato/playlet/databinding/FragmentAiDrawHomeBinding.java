/*
 * Holds typed references to the fragment_ai_draw_home layout: a CoordinatorLayout with an app bar
 * and toolbar, a ConvenientBanner, a MagicIndicator tab strip, a ViewPager and a draw button. bind
 * checks the six ids in order, from app_bar to draw_button, and builds the binding only when all
 * are found. The first missing one is named in a NullPointerException.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dradato.playlet.R;
import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds fragment_ai_draw_home: the AI painting tab (banner, paint-type tabs and pages, draw button).
 */
public final class FragmentAiDrawHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Banner widget from the convenientbanner library; the view at banner must be of that class or
   * the typed lookup throws ClassCastException.
   */
  @NonNull
  public final ConvenientBanner banner;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Kept as a plain View, so whatever view type sits at draw_button is accepted.
   */
  @NonNull
  public final View drawButton;

  private FragmentAiDrawHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar, @NonNull ConvenientBanner banner, @NonNull MagicIndicator indicator,
      @NonNull ViewPager viewPager, @NonNull View drawButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.banner = banner;
    this.indicator = indicator;
    this.viewPager = viewPager;
    this.drawButton = drawButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiDrawHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the root gets layout params for that parent;
   * with attachToParent true, parent must be non-null for addView.
   */
  @NonNull
  public static FragmentAiDrawHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ai_draw_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiDrawHomeBinding bind(@NonNull View rootView) {
    // Here the first id is set before the labelled block is entered; each later one is set just
    // before its lookup. Either way, a break always leaves id on the view that was missing.
    int id = R.id.app_bar;
    missingId: {
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.banner;
      ConvenientBanner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }
      id = R.id.indicator;
      MagicIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.draw_button;
      View drawButton = rootView.findViewById(id);
      if (drawButton == null) {
        break missingId;
      }
      // The root must be the CoordinatorLayout for this cast; another root type throws
      // ClassCastException.
      return new FragmentAiDrawHomeBinding((CoordinatorLayout) rootView, appBar, toolbar, banner,
          indicator, viewPager, drawButton);
    }
    // For example, with no view at indicator, the first three checks pass, id is R.id.indicator,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
