/*
 * Binds vip_center: a ConvenientBanner, a MagicIndicator, a ViewPager, and the title include
 * view_title wrapped in LayoutVipTitleBinding. bind checks banner, magic_indicator, view_pager and
 * view_title in order, and only then binds the title row, so a missing id among these four is
 * reported before any problem inside the title row. The binding keeps only references; it does not
 * connect the indicator to the pager or fill the banner.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dradato.playlet.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for vip_center (VipCenterActivity2): title include viewTitle, banner, tab strip, pages.
 */
public final class VipCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConvenientBanner banner;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The nested binding for view_title, whose own root is its llTitle field.
   */
  @NonNull
  public final LayoutVipTitleBinding viewTitle;

  private VipCenterBinding(@NonNull LinearLayout rootView, @NonNull ConvenientBanner banner, @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager, @NonNull LayoutVipTitleBinding viewTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching by addView afterwards needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vip_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      ConvenientBanner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.view_title;
      View viewTitleView = rootView.findViewById(id);
      if (viewTitleView == null) {
        break missingId;
      }
      // The last step before construction. LayoutVipTitleBinding.bind needs the view to be a
      // LinearLayout containing tv_title and iv_back, and throws its own NullPointerException
      // otherwise.
      LayoutVipTitleBinding viewTitle = LayoutVipTitleBinding.bind(viewTitleView);
      return new VipCenterBinding((LinearLayout) rootView, banner, magicIndicator, viewPager, viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
