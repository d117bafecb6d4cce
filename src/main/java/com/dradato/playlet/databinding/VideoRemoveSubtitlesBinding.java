/*
 * Binds video_remove_subtitles: its title include is wrapped in an IncludeTitleBinding, and its
 * two MultiSampleVideo players and two buttons are held as typed fields. bind checks
 * toolbar_layout, binds the title bar through it, then checks first_video, second_video,
 * select_button and work_list_button in that order. A missing id, here or inside the title bar,
 * ends binding with a NullPointerException naming that id, and a root that is not a LinearLayout
 * fails the final cast.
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
import com.dradato.playlet.video.MultiSampleVideo;

/**
 * Binding for the video_remove_subtitles layout (VideoRemoveSubtitlesActivity).
 */
public final class VideoRemoveSubtitlesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeTitleBinding toolbarLayout;

  /**
   * firstVideo and secondVideo are separate views found under different ids, and both are
   * required.
   */
  @NonNull
  public final MultiSampleVideo firstVideo;

  @NonNull
  public final MultiSampleVideo secondVideo;

  @NonNull
  public final Button selectButton;

  @NonNull
  public final Button workListButton;

  private VideoRemoveSubtitlesBinding(@NonNull LinearLayout rootView, @NonNull IncludeTitleBinding toolbarLayout, @NonNull MultiSampleVideo firstVideo, @NonNull MultiSampleVideo secondVideo, @NonNull Button selectButton, @NonNull Button workListButton) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.firstVideo = firstVideo;
    this.secondVideo = secondVideo;
    this.selectButton = selectButton;
    this.workListButton = workListButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRemoveSubtitlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRemoveSubtitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_remove_subtitles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRemoveSubtitlesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind can itself throw before any player lookup, so a missing title view is
      // reported ahead of missing players.
      IncludeTitleBinding binding_toolbarLayout = IncludeTitleBinding.bind(toolbarLayout);
      id = R.id.first_video;
      MultiSampleVideo firstVideo = rootView.findViewById(id);
      if (firstVideo == null) {
        break missingId;
      }
      id = R.id.second_video;
      MultiSampleVideo secondVideo = rootView.findViewById(id);
      if (secondVideo == null) {
        break missingId;
      }
      id = R.id.select_button;
      Button selectButton = rootView.findViewById(id);
      if (selectButton == null) {
        break missingId;
      }
      id = R.id.work_list_button;
      Button workListButton = rootView.findViewById(id);
      if (workListButton == null) {
        break missingId;
      }
      // Reached only when all five lookups and the nested title bind succeed.
      return new VideoRemoveSubtitlesBinding((LinearLayout) rootView, binding_toolbarLayout, firstVideo, secondVideo, selectButton, workListButton);
    }
    // id still holds the failed lookup. For example, it is R.id.second_video when only the second
    // player is absent, which getResourceName turns into a name ending in :id/second_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
