/*
 * Holds typed references to the views of the activity_chat_tweet layout: title bar, preview area
 * with background image and hint, the scrolling message list, and the bottom bar with its buttons,
 * role switch, text field and send button. bind passes the root to the private constructor. The
 * constructor fills each field with whatever findViewById returns for that field's id in the
 * inflated tree.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradato.playlet.R;

/**
 * Binding for the activity_chat_tweet layout (ChatTweetVBActivity).
 */
public final class ActivityChatTweetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeTitleBinding titleLayout;

  @NonNull
  public final EditText titleEt;

  @NonNull
  public final FrameLayout previewLayout;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView bgSettingBtn;

  @NonNull
  public final TextView modeBtn;

  @NonNull
  public final TextView bgmBtn;

  @NonNull
  public final CompoundButton roleSwitch;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final TextView sendBtn;

  /**
   * rootView and root are the same view here: the first is the typed root for getRoot, the second
   * is the tree the lookups search.
   */
  private ActivityChatTweetBinding(@NonNull LinearLayout rootView, @NonNull View root) {
    this.rootView = rootView;
    // The title include is wrapped at once in its own IncludeTitleBinding, which then resolves the
    // title bar's inner views.
    this.titleLayout = IncludeTitleBinding.bind(root.findViewById(R.id.title_layout));
    this.titleEt = root.findViewById(R.id.title_et);
    this.previewLayout = root.findViewById(R.id.preview_layout);
    this.bgIv = root.findViewById(R.id.bg_iv);
    this.hintTv = root.findViewById(R.id.hint_tv);
    this.scrollView = root.findViewById(R.id.scroll_view);
    this.recyclerView = root.findViewById(R.id.recycler_view);
    this.bottomLayout = root.findViewById(R.id.bottom_layout);
    this.bgSettingBtn = root.findViewById(R.id.bg_setting_btn);
    this.modeBtn = root.findViewById(R.id.mode_btn);
    this.bgmBtn = root.findViewById(R.id.bgm_btn);
    // findViewById infers its result type from the field, so the view at role_switch must be a
    // CompoundButton, such as a checkbox or switch, or the assignment throws ClassCastException.
    this.roleSwitch = root.findViewById(R.id.role_switch);
    this.contentEt = root.findViewById(R.id.content_et);
    this.sendBtn = root.findViewById(R.id.send_btn);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatTweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. The root is inflated unattached and then added,
   * so it still gets parent-suited layout params.
   */
  @NonNull
  public static ActivityChatTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_tweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatTweetBinding bind(@NonNull View rootView) {
    // Casting to LinearLayout fails with ClassCastException if the layout's root is some other
    // view type.
    return new ActivityChatTweetBinding((LinearLayout) rootView, rootView);
  }
}
