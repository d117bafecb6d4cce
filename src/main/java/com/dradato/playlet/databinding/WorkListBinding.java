/*
 * Gives typed access to a list screen layout inflated from fragment_work_list. Its RelativeLayout
 * root holds a background image, a SmartRefreshLayout, a tip text and a RecyclerView. The inflate
 * overloads build the tree and pass it to bind. bind looks the four children up in a fixed order
 * and builds the binding only when all are present. Callers then reach the views through the final
 * public fields.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradato.playlet.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class WorkListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final RecyclerView workRv;

  private WorkListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvTip,
      @NonNull RecyclerView workRv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvTip = tvTip;
    this.workRv = workRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name differs from the class name; bind checks only the ids, so any
    // layout with these ids and a RelativeLayout root works.
    View root = inflater.inflate(R.layout.fragment_work_list, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkListBinding bind(@NonNull View rootView) {
    int id;
    // On the first missing view the block is left with id naming it, for instance R.id.tv_tip if
    // bg_iv and smartRefreshLayout were found. Later views are skipped.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = (ImageView) rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      // This id is camel case, unlike the others, so the lookup must use the name exactly as
      // written.
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.work_rv;
      RecyclerView workRv = (RecyclerView) rootView.findViewById(id);
      if (workRv == null) {
        break missingId;
      }

      // All four views are non-null here; a root that is not a RelativeLayout makes the cast
      // throw.
      return new WorkListBinding((RelativeLayout) rootView, bgIv, smartRefreshLayout, tvTip,
          workRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
