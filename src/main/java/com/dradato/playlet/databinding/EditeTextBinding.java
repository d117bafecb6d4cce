/*
 * Holds typed references to the edite_text layout: the title include, a text field with a count
 * label, and four text buttons (clear, confirm, copy extract, text extract). bind finds the seven
 * views in a fixed order, wrapping the title include in its IncludeTitleBinding first. It returns
 * the binding only if every view exists; a missing one ends in a NullPointerException naming its
 * id.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradato.playlet.R;

/**
 * Binding for the edite_text layout (EditeTextActivity).
 */
public final class EditeTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeTitleBinding titleBar;

  /**
   * The editable text. countTv is a separate TextView, and nothing in this class links the two.
   */
  @NonNull
  public final EditText contentEt;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView clearBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView copyExtractBtn;

  @NonNull
  public final TextView textExtractBtn;

  private EditeTextBinding(@NonNull LinearLayout rootView, @NonNull IncludeTitleBinding titleBar,
      @NonNull EditText contentEt, @NonNull TextView countTv, @NonNull TextView clearBtn,
      @NonNull TextView confirmBtn, @NonNull TextView copyExtractBtn,
      @NonNull TextView textExtractBtn) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.contentEt = contentEt;
    this.countTv = countTv;
    this.clearBtn = clearBtn;
    this.confirmBtn = confirmBtn;
    this.copyExtractBtn = copyExtractBtn;
    this.textExtractBtn = textExtractBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent but unattached, so the root gets that parent's layout params.
   * attachToParent true then adds it, and needs a non-null parent.
   */
  @NonNull
  public static EditeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edite_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditeTextBinding bind(@NonNull View rootView) {
    // Set before every lookup, so that after an early break it holds the id of the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is created as soon as title_bar is found, before content_et and the
      // buttons are checked.
      IncludeTitleBinding binding_titleBar = IncludeTitleBinding.bind(titleBar);
      id = R.id.content_et;
      EditText contentEt = rootView.findViewById(id);
      if (contentEt == null) {
        break missingId;
      }
      id = R.id.count_tv;
      TextView countTv = rootView.findViewById(id);
      if (countTv == null) {
        break missingId;
      }
      id = R.id.clear_btn;
      TextView clearBtn = rootView.findViewById(id);
      if (clearBtn == null) {
        break missingId;
      }
      id = R.id.confirm_btn;
      TextView confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }
      id = R.id.copy_extract_btn;
      TextView copyExtractBtn = rootView.findViewById(id);
      if (copyExtractBtn == null) {
        break missingId;
      }
      id = R.id.text_extract_btn;
      TextView textExtractBtn = rootView.findViewById(id);
      if (textExtractBtn == null) {
        break missingId;
      }
      // Only reached after all seven lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new EditeTextBinding((LinearLayout) rootView, binding_titleBar, contentEt, countTv,
          clearBtn, confirmBtn, copyExtractBtn, textExtractBtn);
    }
    // For example, with no view at text_extract_btn, every earlier check passes, id is left as
    // R.id.text_extract_btn, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
