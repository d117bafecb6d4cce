/*
 * Gives typed access to a payment dialog layout whose root is a RelativeLayout holding two
 * LinearLayout rows and a TextView. The inflate overloads build the tree from the dialog_pay
 * layout and pass it to bind. bind checks the three views in a fixed order and throws on the first
 * one missing.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradato.playlet.R;

public final class DialogPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mAlipayLl;

  @NonNull
  public final TextView mCancleTv;

  @NonNull
  public final LinearLayout mWxLl;

  private DialogPayBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout mAlipayLl,
      @NonNull TextView mCancleTv, @NonNull LinearLayout mWxLl) {
    this.rootView = rootView;
    this.mAlipayLl = mAlipayLl;
    this.mCancleTv = mCancleTv;
    this.mWxLl = mWxLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout params, while the
    // explicit addView decides attachment.
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order m_alipay_ll, m_cancle_tv, m_wx_ll. Each failure breaks out with id
    // still set to that view, so only the first missing one is reported.
    missingId: {
      id = R.id.m_alipay_ll;
      LinearLayout mAlipayLl = (LinearLayout) rootView.findViewById(id);
      if (mAlipayLl == null) {
        break missingId;
      }

      id = R.id.m_cancle_tv;
      TextView mCancleTv = (TextView) rootView.findViewById(id);
      if (mCancleTv == null) {
        break missingId;
      }

      id = R.id.m_wx_ll;
      LinearLayout mWxLl = (LinearLayout) rootView.findViewById(id);
      if (mWxLl == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout, or a view of another class under one of these ids,
      // makes a cast throw ClassCastException.
      return new DialogPayBinding((RelativeLayout) rootView, mAlipayLl, mCancleTv, mWxLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
