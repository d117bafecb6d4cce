/*
 * Binds video_remove_audio: a title bar found under toolbar_layout and wrapped in its own
 * IncludeTitleBinding, a SampleCoverVideo player, and two buttons. The steps run toolbar_layout,
 * the nested title bind, video_player, select_button, then start_button. The first failure stops
 * binding with a NullPointerException, thrown either by this class or by the nested title bind.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradato.playlet.R;
import com.dradato.playlet.video.SampleCoverVideo;

/**
 * Binding for the video_remove_audio layout (VideoRemoveAudioActivity).
 */
public final class VideoRemoveAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id toolbar_layout seen through IncludeTitleBinding, so the title, right text and
   * toolbar are reached as toolbarLayout.titleTv and so on.
   */
  @NonNull
  public final IncludeTitleBinding toolbarLayout;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  @NonNull
  public final Button selectButton;

  @NonNull
  public final Button startButton;

  private VideoRemoveAudioBinding(@NonNull LinearLayout rootView, @NonNull IncludeTitleBinding toolbarLayout, @NonNull SampleCoverVideo videoPlayer, @NonNull Button selectButton, @NonNull Button startButton) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.videoPlayer = videoPlayer;
    this.selectButton = selectButton;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRemoveAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRemoveAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root take layout params sized for parent.
    // Attaching is then done by addView, which requires parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.video_remove_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRemoveAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // IncludeTitleBinding.bind casts toolbarLayout to LinearLayout and searches inside it, so
      // the include must keep that root type and all five title ids.
      IncludeTitleBinding binding_toolbarLayout = IncludeTitleBinding.bind(toolbarLayout);
      id = R.id.video_player;
      SampleCoverVideo videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }
      id = R.id.select_button;
      Button selectButton = rootView.findViewById(id);
      if (selectButton == null) {
        break missingId;
      }
      id = R.id.start_button;
      Button startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }
      return new VideoRemoveAudioBinding((LinearLayout) rootView, binding_toolbarLayout, videoPlayer, selectButton, startButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
