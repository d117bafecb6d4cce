/*
 * Binds layout_vip_title. It reads tvTitle and ivBack by id and reuses the root LinearLayout as
 * llTitle, so llTitle and getRoot() are one object. VipCenterBinding calls bind on its included
 * view, so that view must itself be a LinearLayout holding both ids.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dradato.playlet.R;

/**
 * Binding for layout_vip_title: the VIP centre's title row llTitle (its root) with ivBack and tvTitle.
 */
public final class LayoutVipTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so only View methods such as click listeners and visibility are
   * available without a cast.
   */
  @NonNull
  public final View ivBack;

  private LayoutVipTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull View ivBack) {
    this.rootView = rootView;
    this.llTitle = rootView;
    this.tvTitle = tvTitle;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vip_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_title is checked first, so when both ids are absent the message names tv_title.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.iv_back;
      View ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new LayoutVipTitleBinding((LinearLayout) rootView, tvTitle, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
