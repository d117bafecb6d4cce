/*
 * Wraps the fragment_vip_pay tree. Either inflate method builds it from the layout, or bind wraps
 * a tree that already exists, and both end in one constructor call that holds ten typed child
 * views plus the ScrollView root. bind requires every listed id to be present, checked in the
 * order gvPrice, llCoupon, tvCouponPrice, countdownView, btnEquity, rvVipMenu, tvAgreement,
 * ivAgree, tvAgreementHint, btnPay; the first one absent becomes the message of a
 * NullPointerException. Nothing is cached between calls, so each bind runs a fresh set of ten
 * findViewById searches.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import cn.iwgang.countdownview.CountdownView;
import com.dradato.baseutils.widget.GradientView;
import com.dradato.baseutils.widget.GridViewForScrollView;
import com.dradato.playlet.R;

/**
 * Binding for fragment_vip_pay (VipPayFragment).
 */
public final class FragmentVipPayBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final GridViewForScrollView gvPrice;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final TextView tvCouponPrice;

  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final View btnEquity;

  @NonNull
  public final RecyclerView rvVipMenu;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final TextView tvAgreementHint;

  @NonNull
  public final GradientView btnPay;

  private FragmentVipPayBinding(@NonNull ScrollView rootView, @NonNull GridViewForScrollView gvPrice, @NonNull LinearLayout llCoupon, @NonNull TextView tvCouponPrice, @NonNull CountdownView countdownView, @NonNull View btnEquity, @NonNull RecyclerView rvVipMenu, @NonNull TextView tvAgreement, @NonNull ImageView ivAgree, @NonNull TextView tvAgreementHint, @NonNull GradientView btnPay) {
    this.rootView = rootView;
    this.gvPrice = gvPrice;
    this.llCoupon = llCoupon;
    this.tvCouponPrice = tvCouponPrice;
    this.countdownView = countdownView;
    this.btnEquity = btnEquity;
    this.rvVipMenu = rvVipMenu;
    this.tvAgreement = tvAgreement;
    this.ivAgree = ivAgree;
    this.tvAgreementHint = tvAgreementHint;
    this.btnPay = btnPay;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false). The result is unattached, and its root lacks
   * layout params derived from a parent.
   */
  @NonNull
  public static FragmentVipPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to LayoutInflater. Attaching happens below through addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vip_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipPayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit. Every failed lookup breaks out with id still
    // holding that lookup's resource id, which skips the constructor.
    missingId: {
      id = R.id.gv_price;
      GridViewForScrollView gvPrice = rootView.findViewById(id);
      if (gvPrice == null) {
        break missingId;
      }
      id = R.id.ll_coupon;
      LinearLayout llCoupon = rootView.findViewById(id);
      if (llCoupon == null) {
        break missingId;
      }
      id = R.id.tv_coupon_price;
      TextView tvCouponPrice = rootView.findViewById(id);
      if (tvCouponPrice == null) {
        break missingId;
      }
      id = R.id.countdown_view;
      CountdownView countdownView = rootView.findViewById(id);
      if (countdownView == null) {
        break missingId;
      }
      id = R.id.btn_equity;
      View btnEquity = rootView.findViewById(id);
      if (btnEquity == null) {
        break missingId;
      }
      id = R.id.rv_vip_menu;
      RecyclerView rvVipMenu = rootView.findViewById(id);
      if (rvVipMenu == null) {
        break missingId;
      }
      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }
      id = R.id.iv_agree;
      ImageView ivAgree = rootView.findViewById(id);
      if (ivAgree == null) {
        break missingId;
      }
      id = R.id.tv_agreement_hint;
      TextView tvAgreementHint = rootView.findViewById(id);
      if (tvAgreementHint == null) {
        break missingId;
      }
      id = R.id.btn_pay;
      GradientView btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }
      // The cast throws ClassCastException if bind is given a view other than a ScrollView, even
      // after all ten children were found.
      return new FragmentVipPayBinding((ScrollView) rootView, gvPrice, llCoupon, tvCouponPrice, countdownView, btnEquity, rvVipMenu, tvAgreement, ivAgree, tvAgreementHint, btnPay);
    }
    // Turns the numeric id into its package:id/name form so the message names the view, for
    // example one ending in :id/countdown_view when the countdown is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
