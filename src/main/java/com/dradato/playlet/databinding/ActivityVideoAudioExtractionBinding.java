/*
 * Holds typed references to the activity_video_audio_extraction layout: the title include, a
 * SampleCoverVideo player, and the pick and extract buttons. Inflation always goes through bind,
 * which looks up the four views in order. It builds the binding only when all of them exist, and
 * otherwise throws with the first missing id's name.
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
 * Binding for the activity_video_audio_extraction layout (VideoAudioExtractionActivity).
 */
public final class ActivityVideoAudioExtractionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeTitleBinding toolbarLayout;

  /**
   * Player view of the app's own SampleCoverVideo type; the lookup at video_player must find a
   * view of that type or the assignment throws ClassCastException.
   */
  @NonNull
  public final SampleCoverVideo videoPlayer;

  @NonNull
  public final Button pickButton;

  @NonNull
  public final Button extractButton;

  private ActivityVideoAudioExtractionBinding(@NonNull LinearLayout rootView, @NonNull IncludeTitleBinding toolbarLayout, @NonNull SampleCoverVideo videoPlayer, @NonNull Button pickButton, @NonNull Button extractButton) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.videoPlayer = videoPlayer;
    this.pickButton = pickButton;
    this.extractButton = extractButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoAudioExtractionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching gives the root layout params for that parent.
   * addView attaches it only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityVideoAudioExtractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_audio_extraction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoAudioExtractionBinding bind(@NonNull View rootView) {
    // Each step stores the id before its lookup, so after a break id names the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // IncludeTitleBinding.bind resolves the include's inner views right away, before the player
      // and buttons are checked.
      IncludeTitleBinding binding_toolbarLayout = IncludeTitleBinding.bind(toolbarLayout);
      id = R.id.video_player;
      SampleCoverVideo videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }
      id = R.id.pick_button;
      Button pickButton = rootView.findViewById(id);
      if (pickButton == null) {
        break missingId;
      }
      id = R.id.extract_button;
      Button extractButton = rootView.findViewById(id);
      if (extractButton == null) {
        break missingId;
      }
      // Reached only when all four lookups succeed; the root must be a LinearLayout for the cast.
      return new ActivityVideoAudioExtractionBinding((LinearLayout) rootView, binding_toolbarLayout, videoPlayer, pickButton, extractButton);
    }
    // Shared failure path for every break above. For example, if pick_button is absent, id is
    // R.id.pick_button and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
