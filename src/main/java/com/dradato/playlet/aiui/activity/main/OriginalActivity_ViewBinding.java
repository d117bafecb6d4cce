/*
 * Wires OriginalActivity's views and click handlers from a layout tree and tears them down again,
 * in the ButterKnife Unbinder form. The constructor looks up each required view by id under the
 * given root and assigns typed references into the activity's fields. Each clickable view gets a
 * debounced listener that forwards the click to the activity's single onViewClicked(View) method,
 * which tells the sources apart by view id. Views that carry a listener are also kept in private
 * fields here so unbind() can detach them. unbind() may run only once; after it, both the
 * activity's bound fields and this object's references are null.
 */
package com.dradato.playlet.aiui.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.dradato.playlet.utils.Utils;

import com.dradato.playlet.R;
import com.dradato.playlet.widget.ChineseNumberEditText;

public class OriginalActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets it to null, and that null is how a second
   * unbind() call is detected.
   */
  private OriginalActivity target;

  /**
   * References to each view given a click listener, held only so unbind() can clear that listener.
   * Bound views without a listener need no such field because nothing is attached to them.
   */
  private View rightTvClickView;

  private View delView;

  private View unoriginalView;

  private View backView;

  private View deleteView;

  private View aiOriginalView;

  private View photoFetchView;

  private View advancedSetupView;

  private View copyExtractionView;

  /**
   * Uses the window's decor view as the search root, so the lookups below cover the whole window
   * content.
   */
  @UiThread
  public OriginalActivity_ViewBinding(OriginalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OriginalActivity_ViewBinding(final OriginalActivity target, View source) {
    this.target = target;

    // Each description string names the target field and, where present, the handler method. It is
    // passed to the lookup helper together with the id.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // view is reused for each clickable element: it is found once, cast to its field type,
    // remembered in a private field, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.m_right_tv, "field 'rightTv'", TextView.class);
    rightTvClickView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.originalExtraFunction = Utils.findRequiredViewAsType(source, R.id.original_extra_function, "field 'originalExtraFunction'", RecyclerView.class);
    target.originalExtraFunction2 = Utils.findRequiredViewAsType(source, R.id.original_extra_function2, "field 'originalExtraFunction2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.original_extra_del, "field 'mOriginalExtraDel' and method 'onViewClicked'");
    target.mOriginalExtraDel = Utils.castView(view, R.id.original_extra_del, "field 'mOriginalExtraDel'", ImageView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rewriteIntensitySeekBar = Utils.findRequiredViewAsType(source, R.id.rewrite_intensity_seek_bar, "field 'rewriteIntensitySeekBar'", AppCompatSeekBar.class);
    target.showRewriteIntensity = Utils.findRequiredViewAsType(source, R.id.show_rewrite_intensity, "field 'showRewriteIntensity'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    view = Utils.findRequiredView(source, R.id.m_hign_original_ll, "field 'mUnoriginalLl' and method 'onViewClicked'");
    target.mUnoriginalLl = Utils.castView(view, R.id.m_hign_original_ll, "field 'mUnoriginalLl'", FrameLayout.class);
    unoriginalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mExampleRv = Utils.findRequiredViewAsType(source, R.id.m_example_rv, "field 'mExampleRv'", RecyclerView.class);
    // From here on the views are looked up only for their click handler. The activity keeps no
    // field for them, so only the private reference here remains.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ai_original_tv, "method 'onViewClicked'");
    aiOriginalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_fetch_ll, "method 'onViewClicked'");
    photoFetchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_setup_tv, "method 'onViewClicked'");
    advancedSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_extraction_ll, "method 'onViewClicked'");
    copyExtractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copy to a local before nulling this.target, so the activity's fields can still be cleared
    // below.
    OriginalActivity target = this.target;
    // A null target means unbind() already ran; a second call throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.rightTv = null;
    target.originalExtraFunction = null;
    target.originalExtraFunction2 = null;
    target.mOriginalExtraDel = null;
    target.rewriteIntensitySeekBar = null;
    target.showRewriteIntensity = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mUnoriginalLl = null;
    target.mExampleRv = null;

    // Detach each listener so the views stop holding anonymous listeners that reference the
    // activity, then drop this object's reference to the view.
    rightTvClickView.setOnClickListener(null);
    rightTvClickView = null;
    delView.setOnClickListener(null);
    delView = null;
    unoriginalView.setOnClickListener(null);
    unoriginalView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    aiOriginalView.setOnClickListener(null);
    aiOriginalView = null;
    photoFetchView.setOnClickListener(null);
    photoFetchView = null;
    advancedSetupView.setOnClickListener(null);
    advancedSetupView = null;
    copyExtractionView.setOnClickListener(null);
    copyExtractionView = null;
  }
}
