/*
 * Wires a ToolsFragment2 to its inflated view: it looks up the five RecyclerViews and assigns them
 * to the fragment's fields, and it routes clicks on the charge icon to the fragment's onClick.
 * unbind reverses both steps and may be called only once.
 */
package com.dradato.playlet.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.dradato.playlet.utils.Utils;

import com.dradato.playlet.R;

public class ToolsFragment2_ViewBinding implements Unbinder {
  private ToolsFragment2 target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View chargeView;

  @UiThread
  public ToolsFragment2_ViewBinding(ToolsFragment2 target, View source) {
    this.target = target;

    View view;
    target.mTextToolMenuRv = Utils.findRequiredViewAsType(source, R.id.text_tool_menu_rv, "field 'mTextToolMenuRv'", RecyclerView.class);
    target.mImageToolMenuRv = Utils.findRequiredViewAsType(source, R.id.image_tool_menu_rv, "field 'mImageToolMenuRv'", RecyclerView.class);
    target.mVideoToolMenuRv = Utils.findRequiredViewAsType(source, R.id.video_tool_menu_rv, "field 'mVideoToolMenuRv'", RecyclerView.class);
    target.mAudioToolMenuRv = Utils.findRequiredViewAsType(source, R.id.audio_tool_menu_rv, "field 'mAudioToolMenuRv'", RecyclerView.class);
    target.mTweetToolMenuRv = Utils.findRequiredViewAsType(source, R.id.tweet_tool_menu_rv, "field 'mTweetToolMenuRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_charge, "method 'onClick'");
    chargeView = view;
    // The debouncing listener drops rapid repeat taps and forwards the others to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsFragment2 target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing
    // things silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextToolMenuRv = null;
    target.mImageToolMenuRv = null;
    target.mVideoToolMenuRv = null;
    target.mAudioToolMenuRv = null;
    target.mTweetToolMenuRv = null;

    // Removing the listener releases the anonymous listener's hold on the cleared fragment.
    chargeView.setOnClickListener(null);
    chargeView = null;
  }
}
