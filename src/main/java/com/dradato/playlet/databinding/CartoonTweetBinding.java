/*
 * Holds direct references to the views of the activity_cartoon_tweet layout, so callers can reach
 * them without looking them up again. Both inflate variants build the layout and pass the new tree
 * to bind. bind looks up each required id in a fixed order and, if all are present, creates the
 * instance through the private constructor. If an id is missing, the lookup stops at that first
 * gap and throws a NullPointerException naming the id's resource name. The title section is
 * exposed as its own IncludeTitleBinding instead of a plain view, and every field is final, so the
 * references fixed at bind time never change.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradato.baseutils.widget.GradientView;
import com.dradato.playlet.R;
import com.dradato.playlet.widget.ChineseNumberEditText;

public final class CartoonTweetBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView aiGenerateTv;

  @NonNull
  public final LinearLayout anchorLl;

  @NonNull
  public final LinearLayout audioLl;

  @NonNull
  public final TextView audioTv;

  @NonNull
  public final LinearLayout audioVideoLl;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView delTv;

  @NonNull
  public final LinearLayout dubbingPaceLl;

  @NonNull
  public final TextView dubbingTv;

  @NonNull
  public final RecyclerView exampleRv;

  @NonNull
  public final TextView exampleTv;

  @NonNull
  public final GradientView gvApply;

  /**
   * Wraps the include_title view in its own binding, so callers reach the title's children through
   * this object rather than the raw view.
   */
  @NonNull
  public final IncludeTitleBinding includeTitle;

  @NonNull
  public final ConstraintLayout inputCl;

  @NonNull
  public final ChineseNumberEditText inputEt;

  @NonNull
  public final TextView paceTv;

  @NonNull
  public final LinearLayout selectDubbingLl;

  @NonNull
  public final RecyclerView styleRv;

  @NonNull
  public final TextView textNumTv;

  @NonNull
  public final TextView titleStyleTv;

  @NonNull
  public final LinearLayout videoLl;

  @NonNull
  public final TextView videoTv;

  @NonNull
  public final TextView backdropTv;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the argument order must match the call at the end of bind.
   */
  private CartoonTweetBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView aiGenerateTv, @NonNull LinearLayout anchorLl,
      @NonNull LinearLayout audioLl, @NonNull TextView audioTv,
      @NonNull LinearLayout audioVideoLl, @NonNull ImageView bgIv, @NonNull TextView delTv,
      @NonNull LinearLayout dubbingPaceLl, @NonNull TextView dubbingTv,
      @NonNull RecyclerView exampleRv, @NonNull TextView exampleTv, @NonNull GradientView gvApply,
      @NonNull IncludeTitleBinding includeTitle, @NonNull ConstraintLayout inputCl,
      @NonNull ChineseNumberEditText inputEt, @NonNull TextView paceTv,
      @NonNull LinearLayout selectDubbingLl, @NonNull RecyclerView styleRv,
      @NonNull TextView textNumTv, @NonNull TextView titleStyleTv, @NonNull LinearLayout videoLl,
      @NonNull TextView videoTv, @NonNull TextView backdropTv) {
    this.rootLayout = rootLayout;
    this.aiGenerateTv = aiGenerateTv;
    this.anchorLl = anchorLl;
    this.audioLl = audioLl;
    this.audioTv = audioTv;
    this.audioVideoLl = audioVideoLl;
    this.bgIv = bgIv;
    this.delTv = delTv;
    this.dubbingPaceLl = dubbingPaceLl;
    this.dubbingTv = dubbingTv;
    this.exampleRv = exampleRv;
    this.exampleTv = exampleTv;
    this.gvApply = gvApply;
    this.includeTitle = includeTitle;
    this.inputCl = inputCl;
    this.inputEt = inputEt;
    this.paceTv = paceTv;
    this.selectDubbingLl = selectDubbingLl;
    this.styleRv = styleRv;
    this.textNumTv = textNumTv;
    this.titleStyleTv = titleStyleTv;
    this.videoLl = videoLl;
    this.videoTv = videoTv;
    this.backdropTv = backdropTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CartoonTweetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartoonTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the layout's own root
    // rather than parent; parent still supplies layout params, and attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_cartoon_tweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind reads the children from the tree just inflated, so a layout lacking any required id
    // fails here rather than on later use.
    return bind(root);
  }

  @NonNull
  public static CartoonTweetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if every view up to dubbing_tv is found but example_rv is not, id holds
    // R.id.example_rv when the break runs, so the exception names that id and none of the later
    // ids are looked up.
    missingId: {
      id = R.id.ai_generate_tv;
      TextView aiGenerateTv = rootView.findViewById(id);
      if (aiGenerateTv == null) {
        break missingId;
      }

      id = R.id.anchor_ll;
      LinearLayout anchorLl = rootView.findViewById(id);
      if (anchorLl == null) {
        break missingId;
      }

      id = R.id.audio_ll;
      LinearLayout audioLl = rootView.findViewById(id);
      if (audioLl == null) {
        break missingId;
      }

      id = R.id.audio_tv;
      TextView audioTv = rootView.findViewById(id);
      if (audioTv == null) {
        break missingId;
      }

      id = R.id.audio_video_ll;
      LinearLayout audioVideoLl = rootView.findViewById(id);
      if (audioVideoLl == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.del_tv;
      TextView delTv = rootView.findViewById(id);
      if (delTv == null) {
        break missingId;
      }

      id = R.id.dubbing_pace_ll;
      LinearLayout dubbingPaceLl = rootView.findViewById(id);
      if (dubbingPaceLl == null) {
        break missingId;
      }

      id = R.id.dubbing_tv;
      TextView dubbingTv = rootView.findViewById(id);
      if (dubbingTv == null) {
        break missingId;
      }

      id = R.id.example_rv;
      RecyclerView exampleRv = rootView.findViewById(id);
      if (exampleRv == null) {
        break missingId;
      }

      id = R.id.example_tv;
      TextView exampleTv = rootView.findViewById(id);
      if (exampleTv == null) {
        break missingId;
      }

      id = R.id.gv_apply;
      GradientView gvApply = rootView.findViewById(id);
      if (gvApply == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The title binding is built as soon as its view is found, before the remaining ids are
      // checked; if a later id is missing, the throw below discards it.
      IncludeTitleBinding binding_includeTitle = IncludeTitleBinding.bind(includeTitle);

      id = R.id.input_cl;
      ConstraintLayout inputCl = rootView.findViewById(id);
      if (inputCl == null) {
        break missingId;
      }

      id = R.id.input_et;
      ChineseNumberEditText inputEt = rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.pace_tv;
      TextView paceTv = rootView.findViewById(id);
      if (paceTv == null) {
        break missingId;
      }

      id = R.id.select_dubbing_ll;
      LinearLayout selectDubbingLl = rootView.findViewById(id);
      if (selectDubbingLl == null) {
        break missingId;
      }

      id = R.id.style_rv;
      RecyclerView styleRv = rootView.findViewById(id);
      if (styleRv == null) {
        break missingId;
      }

      id = R.id.text_num_tv;
      TextView textNumTv = rootView.findViewById(id);
      if (textNumTv == null) {
        break missingId;
      }

      id = R.id.title_style_tv;
      TextView titleStyleTv = rootView.findViewById(id);
      if (titleStyleTv == null) {
        break missingId;
      }

      id = R.id.video_ll;
      LinearLayout videoLl = rootView.findViewById(id);
      if (videoLl == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView videoTv = rootView.findViewById(id);
      if (videoTv == null) {
        break missingId;
      }

      id = R.id.backdrop_tv;
      TextView backdropTv = rootView.findViewById(id);
      if (backdropTv == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the NullPointerException below.
      return new CartoonTweetBinding((ConstraintLayout) rootView, aiGenerateTv, anchorLl, audioLl,
          audioTv, audioVideoLl, bgIv, delTv, dubbingPaceLl, dubbingTv, exampleRv, exampleTv,
          gvApply, binding_includeTitle, inputCl, inputEt, paceTv, selectDubbingLl, styleRv,
          textNumTv, titleStyleTv, videoLl, videoTv, backdropTv);
    }
    // Reached only through a break, so id is the first missing view; getResourceName turns the
    // numeric id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
