/*
 * Binds the activity_video_second_creation layout to typed final fields: a ConstraintLayout root,
 * twenty-five required views and an included title layout. Both inflate overloads end in bind,
 * which runs twenty-six lookups in a fixed order and turns the include's root into a nested
 * IncludeTitleBinding. Only then does it call the private constructor, which stores each view and
 * also copies two of them into second field names. If any lookup fails, bind throws a
 * NullPointerException naming the first missing ID instead of returning a partial binding.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class VideoSecondCreationBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout anchorLayout;

  @NonNull
  public final LinearLayout audioLayout;

  @NonNull
  public final TextView audioText;

  @NonNull
  public final LinearLayout audioVideoLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView dubbingText;

  @NonNull
  public final ChineseNumberEditText editText;

  @NonNull
  public final GradientView applyView;

  /**
   * A nested binding rather than a View; the title layout's children are reached through its own
   * fields.
   */
  @NonNull
  public final IncludeTitleBinding includeTitle;

  /** The included title bar, as the screen names it. */
  @NonNull
  public final IncludeTitleBinding titleBar;

  @NonNull
  public final LinearLayout inputMenuLayout;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final LinearLayout selectDubbingLayout;

  @NonNull
  public final TextView uploadVideoText;

  @NonNull
  public final TextView vfxInstructionsText;

  /** The "more effects" text (vfxInstructionsText), as the screen names it. */
  @NonNull
  public final TextView effectMore;

  @NonNull
  public final ConstraintLayout vfxSelectLayout;

  @NonNull
  public final RecyclerView vfxSelectList;

  @NonNull
  public final TextView vfxSelectText;

  @NonNull
  public final LinearLayout videoLinkLayout;

  @NonNull
  public final TextView videoLinkText;

  @NonNull
  public final LinearLayout videoLocalLayout;

  @NonNull
  public final TextView videoLocalText;

  @NonNull
  public final ConstraintLayout videoRegulateLayout;

  @NonNull
  public final RecyclerView videoRegulateList;

  @NonNull
  public final TextView videoRegulateText;

  /**
   * Private, so only bind creates instances. Arguments are positional and many neighbours share a
   * type, so swapping two TextViews or LinearLayouts here or in bind's call would still compile
   * but wire the wrong views.
   */
  private VideoSecondCreationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout anchorLayout, @NonNull LinearLayout audioLayout,
      @NonNull TextView audioText, @NonNull LinearLayout audioVideoLayout,
      @NonNull LinearLayout bottomLayout, @NonNull TextView copyText,
      @NonNull TextView deleteText, @NonNull TextView dubbingText,
      @NonNull ChineseNumberEditText editText, @NonNull GradientView applyView,
      @NonNull IncludeTitleBinding includeTitle, @NonNull LinearLayout inputMenuLayout,
      @NonNull LinearLayout menuLayout, @NonNull LinearLayout selectDubbingLayout,
      @NonNull TextView uploadVideoText, @NonNull TextView vfxInstructionsText,
      @NonNull ConstraintLayout vfxSelectLayout, @NonNull RecyclerView vfxSelectList,
      @NonNull TextView vfxSelectText, @NonNull LinearLayout videoLinkLayout,
      @NonNull TextView videoLinkText, @NonNull LinearLayout videoLocalLayout,
      @NonNull TextView videoLocalText, @NonNull ConstraintLayout videoRegulateLayout,
      @NonNull RecyclerView videoRegulateList, @NonNull TextView videoRegulateText) {
    this.rootView = rootView;
    this.anchorLayout = anchorLayout;
    this.audioLayout = audioLayout;
    this.audioText = audioText;
    this.audioVideoLayout = audioVideoLayout;
    this.bottomLayout = bottomLayout;
    this.copyText = copyText;
    this.deleteText = deleteText;
    this.dubbingText = dubbingText;
    this.editText = editText;
    this.applyView = applyView;
    this.includeTitle = includeTitle;
    // Takes the same parameter as includeTitle, so both fields hold one object and the constructor
    // needs no extra argument for titleBar.
    this.titleBar = includeTitle;
    this.inputMenuLayout = inputMenuLayout;
    this.menuLayout = menuLayout;
    this.selectDubbingLayout = selectDubbingLayout;
    this.uploadVideoText = uploadVideoText;
    this.vfxInstructionsText = vfxInstructionsText;
    // Takes the same parameter as vfxInstructionsText, so either name reaches the same TextView
    // and bind does no second lookup.
    this.effectMore = vfxInstructionsText;
    this.vfxSelectLayout = vfxSelectLayout;
    this.vfxSelectList = vfxSelectList;
    this.vfxSelectText = vfxSelectText;
    this.videoLinkLayout = videoLinkLayout;
    this.videoLinkText = videoLinkText;
    this.videoLocalLayout = videoLocalLayout;
    this.videoLocalText = videoLocalText;
    this.videoRegulateLayout = videoRegulateLayout;
    this.videoRegulateList = videoRegulateList;
    this.videoRegulateText = videoRegulateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSecondCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSecondCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, so bind always receives the
    // layout root.
    View root = inflater.inflate(R.layout.activity_video_second_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSecondCreationBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds exactly the ID that was not found.
    int id;
    // The first miss ends the block. For example, if R.id.et is absent, the eight lookups before
    // it succeed, id is R.id.et at the break, and only that name is reported, even if gv_Apply is
    // missing too.
    missingId: {
      id = R.id.anchor_ll;
      LinearLayout anchorLayout = rootView.findViewById(id);
      if (anchorLayout == null) {
        break missingId;
      }

      id = R.id.audio_ll;
      LinearLayout audioLayout = rootView.findViewById(id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.audio_tv;
      TextView audioText = rootView.findViewById(id);
      if (audioText == null) {
        break missingId;
      }

      id = R.id.audio_video_ll;
      LinearLayout audioVideoLayout = rootView.findViewById(id);
      if (audioVideoLayout == null) {
        break missingId;
      }

      id = R.id.bottom_ll;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.copy_tv;
      TextView copyText = rootView.findViewById(id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.del_tv;
      TextView deleteText = rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.dubbing_tv;
      TextView dubbingText = rootView.findViewById(id);
      if (dubbingText == null) {
        break missingId;
      }

      id = R.id.et;
      // findViewById is generic, so this assignment casts the found view to ChineseNumberEditText;
      // an element of another type with this ID fails with ClassCastException. The same holds for
      // every typed lookup here.
      ChineseNumberEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.gv_Apply;
      GradientView applyView = rootView.findViewById(id);
      if (applyView == null) {
        break missingId;
      }

      // The ID set on an include element replaces the included layout's root ID, so this lookup
      // returns that root.
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The include's root is turned into its own binding before the remaining lookups run; this
      // one object later fills both includeTitle and titleBar.
      IncludeTitleBinding binding_includeTitle = IncludeTitleBinding.bind(includeTitle);

      id = R.id.input_menu_ll;
      LinearLayout inputMenuLayout = rootView.findViewById(id);
      if (inputMenuLayout == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.select_dubbing_ll;
      LinearLayout selectDubbingLayout = rootView.findViewById(id);
      if (selectDubbingLayout == null) {
        break missingId;
      }

      id = R.id.upload_video_tv;
      TextView uploadVideoText = rootView.findViewById(id);
      if (uploadVideoText == null) {
        break missingId;
      }

      id = R.id.vfx_instructions_tv;
      // This single lookup also supplies effectMore; the layout needs no separate ID for it.
      TextView vfxInstructionsText = rootView.findViewById(id);
      if (vfxInstructionsText == null) {
        break missingId;
      }

      id = R.id.vfx_select_cl;
      ConstraintLayout vfxSelectLayout = rootView.findViewById(id);
      if (vfxSelectLayout == null) {
        break missingId;
      }

      id = R.id.vfx_select_rv;
      // bind only locates the list and sets no adapter or layout manager, so the caller must
      // attach them before any items appear.
      RecyclerView vfxSelectList = rootView.findViewById(id);
      if (vfxSelectList == null) {
        break missingId;
      }

      id = R.id.vfx_select_tv;
      TextView vfxSelectText = rootView.findViewById(id);
      if (vfxSelectText == null) {
        break missingId;
      }

      id = R.id.video_link_ll;
      LinearLayout videoLinkLayout = rootView.findViewById(id);
      if (videoLinkLayout == null) {
        break missingId;
      }

      id = R.id.video_link_tv;
      TextView videoLinkText = rootView.findViewById(id);
      if (videoLinkText == null) {
        break missingId;
      }

      id = R.id.video_local_ll;
      LinearLayout videoLocalLayout = rootView.findViewById(id);
      if (videoLocalLayout == null) {
        break missingId;
      }

      id = R.id.video_local_tv;
      TextView videoLocalText = rootView.findViewById(id);
      if (videoLocalText == null) {
        break missingId;
      }

      id = R.id.video_regulate_cl;
      ConstraintLayout videoRegulateLayout = rootView.findViewById(id);
      if (videoRegulateLayout == null) {
        break missingId;
      }

      id = R.id.video_regulate_rv;
      // Like vfxSelectList, this list is only located here; configuring it is left to the caller.
      RecyclerView videoRegulateList = rootView.findViewById(id);
      if (videoRegulateList == null) {
        break missingId;
      }

      id = R.id.video_regulate_tv;
      TextView videoRegulateText = rootView.findViewById(id);
      if (videoRegulateText == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups succeeded; the arguments must follow the
      // constructor's parameter order exactly.
      return new VideoSecondCreationBinding((ConstraintLayout) rootView, anchorLayout,
          audioLayout, audioText, audioVideoLayout, bottomLayout, copyText, deleteText, dubbingText,
          editText, applyView, binding_includeTitle, inputMenuLayout, menuLayout,
          selectDubbingLayout, uploadVideoText, vfxInstructionsText, vfxSelectLayout, vfxSelectList,
          vfxSelectText, videoLinkLayout, videoLinkText, videoLocalLayout, videoLocalText,
          videoRegulateLayout, videoRegulateList, videoRegulateText);
    }
    // getResourceName turns the integer ID into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
