/*
 * Binds the shared title bar tree and exposes some of its views under two field names each, both
 * pointing at one object, so screens written against either name keep working. bind searches five
 * ids, then the constructor fills eight public fields from them plus the root; the root itself is
 * not looked up by id. Other bindings call bind on an included view, so a missing title view makes
 * their own bind fail with this class's message.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.dradato.playlet.R;

/**
 * Binding for the shared title bar layout include_title. The screens reach its views under
 * several names: titleLayout (the include's root), titleBar (the row holding back, title and
 * right text), titleTv/titleText (the title), rightTv/rightText (the right-hand text), toolbar,
 * statusBarView.
 */
public final class IncludeTitleBinding implements ViewBinding {
  /**
   * The same object as titleLayout, so getRoot and titleLayout return the identical LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Read from the id title_row, not title_bar, so this field's name does not match the id it comes
   * from.
   */
  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  /**
   * Assigned the same view as titleTv, so setting text through either name changes the one
   * TextView.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView rightTv;

  /**
   * An alias of rightTv; neither name owns a separate view.
   */
  @NonNull
  public final TextView rightText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View statusBarView;

  private IncludeTitleBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleTv, @NonNull TextView rightTv, @NonNull Toolbar toolbar,
      @NonNull View statusBarView) {
    this.rootView = rootView;
    // titleLayout has no lookup of its own. It reuses the root passed to bind, so its non-null
    // guarantee comes from the caller.
    this.titleLayout = rootView;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.titleText = titleTv;
    this.rightTv = rightTv;
    this.rightText = rightTv;
    this.toolbar = toolbar;
    this.statusBarView = statusBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_row;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }
      id = R.id.right_tv;
      TextView rightTv = rootView.findViewById(id);
      if (rightTv == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }
      // The cast requires the included root to be a LinearLayout. Binding a view of another type
      // fails here, after all five lookups have passed.
      return new IncludeTitleBinding((LinearLayout) rootView, titleBar, titleTv, rightTv, toolbar,
          statusBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
