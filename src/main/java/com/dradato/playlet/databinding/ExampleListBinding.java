/*
 * Binds the example_list layout, whose top view is itself the RecyclerView, so there is nothing
 * below the root to search.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradato.playlet.R;

/**
 * Binds example_list: one example category page, a RecyclerView recycler_view as its root.
 */
public final class ExampleListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both fields are given the same object: getRoot and recyclerView return one view.
   */
  private ExampleListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExampleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExampleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.example_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExampleListBinding bind(@NonNull View rootView) {
    // The root's own id must be recycler_view. Any other id, including none, throws a
    // NullPointerException naming recycler_view, before the cast below is reached.
    if (rootView.getId() != R.id.recycler_view) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.recycler_view)));
    }
    // The cast follows the id check, so a view with the right id but another type still fails here
    // with ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new ExampleListBinding(recyclerView, recyclerView);
  }
}
