/*
 * Binds the views of the dialog_use_coupon_new_year layout to typed final fields, so callers reach
 * each child without repeated lookups. Both inflate overloads end in bind, which looks up ten
 * required children in a fixed order. It either builds the binding from all of them or throws a
 * NullPointerException naming the first ID it could not find, so no field of a built binding is
 * ever null.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.iwgang.countdownview.CountdownView;

import com.dradato.playlet.R;
import com.dradato.baseutils.widget.GradientView;

public final class CouponNewYearDialogBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradientView buyView;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final CountdownView couponTimeView;

  @NonNull
  public final TextView discountPriceText;

  @NonNull
  public final TextView newCouponPriceText;

  @NonNull
  public final ImageView newYearCouponImage;

  @NonNull
  public final TextView oldPrice2Text;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView priceText;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private CouponNewYearDialogBinding(@NonNull LinearLayout rootView, @NonNull GradientView buyView,
      @NonNull TextView closeText, @NonNull ImageView closeImage,
      @NonNull CountdownView couponTimeView, @NonNull TextView discountPriceText,
      @NonNull TextView newCouponPriceText, @NonNull ImageView newYearCouponImage,
      @NonNull TextView oldPrice2Text, @NonNull TextView oldPriceText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.buyView = buyView;
    this.closeText = closeText;
    this.closeImage = closeImage;
    this.couponTimeView = couponTimeView;
    this.discountPriceText = discountPriceText;
    this.newCouponPriceText = newCouponPriceText;
    this.newYearCouponImage = newYearCouponImage;
    this.oldPrice2Text = oldPrice2Text;
    this.oldPriceText = oldPriceText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponNewYearDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponNewYearDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately below because inflate with attachToRoot true would return the parent, not
    // the layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_use_coupon_new_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponNewYearDialogBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the ID that failed.
    int id;
    // Lookups stop at the first miss. For example, if m_coupon_close is absent, buyView and
    // closeText are found, id becomes R.id.m_coupon_close, and only that name is reported, even if
    // later views are missing too.
    missingId: {
      id = R.id.m_buy_tv;
      GradientView buyView = rootView.findViewById(id);
      if (buyView == null) {
        break missingId;
      }

      id = R.id.m_close_tv;
      TextView closeText = rootView.findViewById(id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.m_coupon_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.m_coupon_time_tv;
      CountdownView couponTimeView = rootView.findViewById(id);
      if (couponTimeView == null) {
        break missingId;
      }

      id = R.id.m_discount_price_tv;
      TextView discountPriceText = rootView.findViewById(id);
      if (discountPriceText == null) {
        break missingId;
      }

      id = R.id.m_new_coupon_price;
      TextView newCouponPriceText = rootView.findViewById(id);
      if (newCouponPriceText == null) {
        break missingId;
      }

      id = R.id.m_new_year_coupon;
      ImageView newYearCouponImage = rootView.findViewById(id);
      if (newYearCouponImage == null) {
        break missingId;
      }

      id = R.id.m_old_price2_tv;
      TextView oldPrice2Text = rootView.findViewById(id);
      if (oldPrice2Text == null) {
        break missingId;
      }

      id = R.id.m_old_price_tv;
      TextView oldPriceText = rootView.findViewById(id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = R.id.m_price_tv;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      return new CouponNewYearDialogBinding((LinearLayout) rootView, buyView, closeText,
          closeImage, couponTimeView, discountPriceText, newCouponPriceText, newYearCouponImage,
          oldPrice2Text, oldPriceText, priceText);
    }
    // getResourceName turns the integer ID into its package:type/name form, so the error message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
