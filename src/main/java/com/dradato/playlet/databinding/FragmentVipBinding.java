/*
 * Inflates or wraps the fragment_vip view tree and holds typed references to its eight child
 * views, so callers avoid repeated lookups. Both inflate overloads end in bind, which finds each
 * child by id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find. Every field is final and set once in the private constructor, so a binding stays
 * tied to the one tree it was built from.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dradato.baseutils.widget.GradientView;
import com.dradato.playlet.R;

/**
 * Binding for fragment_vip (VipRechargeFragment).
 */
public final class FragmentVipBinding implements ViewBinding {
  /**
   * The view handed to bind, kept private and exposed only through getRoot. It is the same object
   * that was passed in, not a copy.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View oilLayout;

  @NonNull
  public final TextView oilVideoText;

  @NonNull
  public final TextView oilImgText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvAgreementHint;

  @NonNull
  public final GradientView btnPay;

  private FragmentVipBinding(@NonNull ScrollView rootView, @NonNull View oilLayout, @NonNull TextView oilVideoText, @NonNull TextView oilImgText, @NonNull RecyclerView recyclerView, @NonNull TextView tvRules, @NonNull ImageView ivCheck, @NonNull TextView tvAgreementHint, @NonNull GradientView btnPay) {
    this.rootView = rootView;
    this.oilLayout = oilLayout;
    this.oilVideoText = oilVideoText;
    this.oilImgText = oilImgText;
    this.recyclerView = recyclerView;
    this.tvRules = tvRules;
    this.ivCheck = ivCheck;
    this.tvAgreementHint = tvAgreementHint;
    this.btnPay = btnPay;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached. The caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the root take its layout params from
    // parent. The root is then added by hand below, so a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so on any break id names the view that was
    // missing. The checks run in order, so only the first missing view is reported even when
    // several are absent.
    missingId: {
      id = R.id.oil_layout;
      View oilLayout = rootView.findViewById(id);
      if (oilLayout == null) {
        break missingId;
      }
      id = R.id.oil_video_text;
      TextView oilVideoText = rootView.findViewById(id);
      if (oilVideoText == null) {
        break missingId;
      }
      id = R.id.oil_img_text;
      TextView oilImgText = rootView.findViewById(id);
      if (oilImgText == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.tv_rules;
      TextView tvRules = rootView.findViewById(id);
      if (tvRules == null) {
        break missingId;
      }
      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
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
      // Reached only when all eight lookups succeed. The cast assumes the layout's root is a
      // ScrollView and throws ClassCastException otherwise.
      return new FragmentVipBinding((ScrollView) rootView, oilLayout, oilVideoText, oilImgText, recyclerView, tvRules, ivCheck, tvAgreementHint, btnPay);
    }
    // getResourceName returns the full package:id/entry form, so a missing btn_pay yields a
    // message ending in :id/btn_pay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
