/*
 * Binds layout_title_root, whose FrameLayout root holds one required RelativeLayout with the id
 * root. bind looks that child up and throws if it is absent.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dradato.playlet.R;

/**
 * Binding for layout_title_root: a title bar whose row (back, title) is the view "root".
 */
public final class LayoutTitleRootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Distinct from getRoot(): this field is the child found under R.id.root, while getRoot()
   * returns the outer FrameLayout.
   */
  @NonNull
  public final RelativeLayout root;

  private LayoutTitleRootBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_title_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleRootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.root;
      RelativeLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }
      // Only one child is checked, so a missing root id is the only way this bind throws its
      // NullPointerException. A root that is not a FrameLayout fails the cast instead.
      return new LayoutTitleRootBinding((FrameLayout) rootView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
