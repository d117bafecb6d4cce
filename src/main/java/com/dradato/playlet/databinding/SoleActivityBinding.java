/*
 * Binds sole_activity and nests a full IncludeTitleBinding for the view with id title_layout, so
 * the title bar's views are reached as titleLayout.titleTv and so on. bind checks title_container,
 * then title_layout, then hands title_layout to IncludeTitleBinding.bind before checking
 * content_fl. A fault in the title bar therefore surfaces as that nested bind's exception, naming
 * the title view that is missing.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradato.playlet.R;

/**
 * Binds sole_activity (AIDrawSoleActivity): the shared title bar (include_title) inside
 * title_container, and content_fl for the drawing page.
 */
public final class SoleActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout titleContainer;

  /**
   * A nested binding, not a View. Its getRoot() is the view with id title_layout, which must be a
   * LinearLayout for the nested cast to pass.
   */
  @NonNull
  public final IncludeTitleBinding titleLayout;

  @NonNull
  public final FrameLayout contentFl;

  private SoleActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout titleContainer,
      @NonNull IncludeTitleBinding titleLayout, @NonNull FrameLayout contentFl) {
    this.rootView = rootView;
    this.titleContainer = titleContainer;
    this.titleLayout = titleLayout;
    this.contentFl = contentFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sole_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoleActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_container;
      FrameLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }
      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs before content_fl is looked up, so a broken title bar is reported even if content_fl
      // is also missing.
      IncludeTitleBinding binding_titleLayout = IncludeTitleBinding.bind(titleLayout);
      id = R.id.content_fl;
      FrameLayout contentFl = rootView.findViewById(id);
      if (contentFl == null) {
        break missingId;
      }
      // The cast requires sole_activity's root to be a LinearLayout.
      return new SoleActivityBinding((LinearLayout) rootView, titleContainer, binding_titleLayout,
          contentFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
