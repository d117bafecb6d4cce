/*
 * Binds video_variable_speed: the title include under id title_bar, wrapped in
 * IncludeTitleBinding, plus the player, a speed SeekBar, its value TextView and two buttons. Both
 * inflate paths end in bind, which checks title_bar, binds the title bar, then checks
 * video_player, speed_seek_bar, speed_value_tv, pick_video_btn and start_btn, throwing
 * NullPointerException at the first missing id. The resulting binding holds the nested title
 * binding and five typed views, all fixed at construction.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradato.playlet.R;
import com.dradato.playlet.video.SampleCoverVideo;

/**
 * Binding for the video_variable_speed layout (VideoVariableSpeedActivity).
 */
public final class VideoVariableSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the view with id title_bar. Its own titleBar field is a different view:
   * the RelativeLayout found under title_row inside it.
   */
  @NonNull
  public final IncludeTitleBinding titleBar;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final TextView speedValueTv;

  @NonNull
  public final Button pickVideoBtn;

  @NonNull
  public final Button startBtn;

  private VideoVariableSpeedBinding(@NonNull LinearLayout rootView, @NonNull IncludeTitleBinding titleBar, @NonNull SampleCoverVideo videoPlayer, @NonNull SeekBar speedSeekBar, @NonNull TextView speedValueTv, @NonNull Button pickVideoBtn, @NonNull Button startBtn) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.videoPlayer = videoPlayer;
    this.speedSeekBar = speedSeekBar;
    this.speedValueTv = speedValueTv;
    this.pickVideoBtn = pickVideoBtn;
    this.startBtn = startBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoVariableSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached tree with no parent layout params, so callers must attach getRoot()
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoVariableSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_variable_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoVariableSpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind casts the title_bar view to LinearLayout and requires its five title ids.
      // It throws before video_player is checked.
      IncludeTitleBinding binding_titleBar = IncludeTitleBinding.bind(titleBar);
      id = R.id.video_player;
      SampleCoverVideo videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }
      id = R.id.speed_seek_bar;
      SeekBar speedSeekBar = rootView.findViewById(id);
      if (speedSeekBar == null) {
        break missingId;
      }
      id = R.id.speed_value_tv;
      TextView speedValueTv = rootView.findViewById(id);
      if (speedValueTv == null) {
        break missingId;
      }
      id = R.id.pick_video_btn;
      Button pickVideoBtn = rootView.findViewById(id);
      if (pickVideoBtn == null) {
        break missingId;
      }
      id = R.id.start_btn;
      Button startBtn = rootView.findViewById(id);
      if (startBtn == null) {
        break missingId;
      }
      // The root cast assumes video_variable_speed is rooted in a LinearLayout.
      return new VideoVariableSpeedBinding((LinearLayout) rootView, binding_titleBar, videoPlayer, speedSeekBar, speedValueTv, pickVideoBtn, startBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
