/*
 * Connects VideoWorkActivity's view fields and click handling to its layout. The constructor finds
 * the title text, player and modify button and stores them in the activity's fields. It also sets
 * a debouncing click listener on the modify, set-frame and video views, and all three call the
 * same onViewClicked. unbind reverses this, and it can run only once.
 */
package com.dradato.playlet.aiui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.dradato.playlet.utils.Utils;

import com.dradato.playlet.R;
import com.dradato.playlet.video.SampleCoverVideo;

public class VideoWorkActivity_ViewBinding implements Unbinder {
  private VideoWorkActivity target;

  /**
   * The three clicked views are kept here so that unbind can remove their listeners.
   */
  private View modifyVideoView;

  private View setFrameView;

  private View videoView;

  @UiThread
  public VideoWorkActivity_ViewBinding(VideoWorkActivity target) {
    // The activity's decor view is used as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoWorkActivity_ViewBinding(final VideoWorkActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", SampleCoverVideo.class);
    View view;
    // This view is both stored as a field and given a click listener, so it is looked up as a
    // plain View first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.modify_video_tv, "field 'mModifyVideoTv' and method 'onViewClicked'");
    target.mModifyVideoTv = Utils.castView(view, R.id.modify_video_tv, "field 'mModifyVideoTv'", TextView.class);
    modifyVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_frame, "method 'onViewClicked'");
    setFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "method 'onViewClicked'");
    videoView = view;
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
    VideoWorkActivity target = this.target;
    // A second call finds target already null and throws. This stops the bindings from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mVideoPlayer = null;
    target.mModifyVideoTv = null;

    modifyVideoView.setOnClickListener(null);
    modifyVideoView = null;
    setFrameView.setOnClickListener(null);
    setFrameView = null;
    videoView.setOnClickListener(null);
    videoView = null;
  }
}
