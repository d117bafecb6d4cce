/*
 * Holds typed references to the expend_record layout: the FrameLayout content_fl and the title
 * include at layout, wrapped in a LayoutTitleRootBinding. bind looks up content_fl first, then
 * layout, and throws naming the first id it cannot find.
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
 * Binding for expend_record (ExpendRecordActivity): the title include "layout" and the fragment host content_fl.
 */
public final class ExpendRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container at content_fl; this class only finds it and puts nothing in it.
   */
  @NonNull
  public final FrameLayout contentFl;

  @NonNull
  public final LayoutTitleRootBinding layout;

  private ExpendRecordBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentFl, @NonNull LayoutTitleRootBinding layout) {
    this.rootView = rootView;
    this.contentFl = contentFl;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpendRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the root gets layout params for that parent;
   * attaching by addView needs a non-null parent.
   */
  @NonNull
  public static ExpendRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expend_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpendRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_fl;
      FrameLayout contentFl = rootView.findViewById(id);
      if (contentFl == null) {
        break missingId;
      }
      id = R.id.layout;
      View layoutView = rootView.findViewById(id);
      if (layoutView == null) {
        break missingId;
      }
      // The include's view is found first and only then handed to LayoutTitleRootBinding.bind,
      // which resolves the title views inside it.
      LayoutTitleRootBinding layout = LayoutTitleRootBinding.bind(layoutView);
      return new ExpendRecordBinding((LinearLayout) rootView, contentFl, layout);
    }
    // For example, if content_fl is absent, id still holds R.id.content_fl and the message names
    // it; layout is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
