/*
 * Binds AiDrawImageToImageFragment's views in the ButterKnife style. The constructor looks up each
 * view in the inflated source by id and stores it in the fragment's fields, throwing if a required
 * view is missing or has the wrong type. The upload image and the submit button get debounced
 * click listeners that forward to the fragment's onViewClicked; both views are kept so unbind can
 * detach their listeners. unbind clears every field and both listeners, and a second call throws.
 */
package com.dradato.playlet.aiui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.playlet.R;

/**
 * Wires AiDrawImageToImageFragment's views and its two click handlers (upload image, generate)
 * from the inflated fragment_ai_draw_image_to_image.
 */
public class AiDrawImageToImageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AiDrawImageToImageFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View upImageView;

  private View submitView;

  @UiThread
  public AiDrawImageToImageFragment_ViewBinding(final AiDrawImageToImageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name in its message when the id is
    // absent or the view has another type.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
    // Looked up as a plain View first, so the same view serves both as the field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.up_image_iv, "field 'mUpImageIv' and method 'onViewClicked'");
    target.mUpImageIv = Utils.castView(view, R.id.up_image_iv, "field 'mUpImageIv'", ImageView.class);
    upImageView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAddImageTv = Utils.findRequiredViewAsType(source, R.id.add_image_tv, "field 'mAddImageTv'", TextView.class);
    target.mAddImageTipTv = Utils.findRequiredViewAsType(source, R.id.add_image_tip_tv, "field 'mAddImageTipTv'", TextView.class);
    target.mStyleRv = Utils.findRequiredViewAsType(source, R.id.style_rv, "field 'mStyleRv'", RecyclerView.class);
    target.mAisleTv2 = Utils.findRequiredViewAsType(source, R.id.aisle_tv2, "field 'mAisleTv2'", TextView.class);
    target.mPictureScaleRv = Utils.findRequiredViewAsType(source, R.id.picture_scale_rv, "field 'mPictureScaleRv'", RecyclerView.class);
    target.mStyleTv2 = Utils.findRequiredViewAsType(source, R.id.style_tv2, "field 'mStyleTv2'", TextView.class);
    target.mAisleTv = Utils.findRequiredViewAsType(source, R.id.aisle_tv, "field 'mAisleTv'", TextView.class);
    // The submit button has no field in the fragment; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.gv_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before nulling the field, so the lines below can still reach the
    // fragment.
    AiDrawImageToImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mInputEt = null;
    target.mNumberTv = null;
    target.mUpImageIv = null;
    target.mAddImageTv = null;
    target.mAddImageTipTv = null;
    target.mStyleRv = null;
    target.mAisleTv2 = null;
    target.mPictureScaleRv = null;
    target.mStyleTv2 = null;
    target.mAisleTv = null;

    // Removing the listeners stops them, and the target they capture, from staying reachable
    // through the old views.
    upImageView.setOnClickListener(null);
    upImageView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
