/*
 * Holds typed references to the views of the ai_copy_generation layout so the screen can reach
 * them without repeated lookups. Both inflate overloads end in bind. bind finds each required view
 * by id in a fixed order and wraps the title include in its own IncludeTitleBinding. It builds the
 * binding only when every view is present; otherwise it throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradato.playlet.R;
import com.dradato.playlet.widget.ChineseNumberEditText;

/**
 * Binding for the ai_copy_generation layout (AICopyGenerationActivity).
 */
public final class AICopyGenerationBinding implements ViewBinding {
  /**
   * The inflated tree's top view, returned by getRoot. bind casts it to LinearLayout, so a layout
   * whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included title bar, made by IncludeTitleBinding.bind on the view found
   * at title_layout.
   */
  @NonNull
  public final IncludeTitleBinding titleLayout;

  @NonNull
  public final EditText titleEt;

  @NonNull
  public final ChineseNumberEditText contentEt;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView clearBtn;

  @NonNull
  public final RecyclerView sampleRv;

  @NonNull
  public final RecyclerView conditionRv;

  @NonNull
  public final TextView generateBtn;

  private AICopyGenerationBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeTitleBinding titleLayout, @NonNull EditText titleEt,
      @NonNull ChineseNumberEditText contentEt, @NonNull TextView countTv,
      @NonNull TextView clearBtn, @NonNull RecyclerView sampleRv,
      @NonNull RecyclerView conditionRv, @NonNull TextView generateBtn) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.titleEt = titleEt;
    this.contentEt = contentEt;
    this.countTv = countTv;
    this.clearBtn = clearBtn;
    this.sampleRv = sampleRv;
    this.conditionRv = conditionRv;
    this.generateBtn = generateBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AICopyGenerationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the root still gets layout params suited to that
   * parent; addView attaches it only when asked. With attachToParent true, parent must be non-null
   * or addView throws NullPointerException.
   */
  @NonNull
  public static AICopyGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_copy_generation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AICopyGenerationBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the block is left early, it still
    // holds the id that was missing.
    int id;
    // Labelled block: any break skips the constructor call and falls through to the throw below;
    // only a full pass returns a binding.
    missingId: {
      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The include is bound before the remaining checks; if a later view is missing, this nested
      // binding is simply dropped.
      IncludeTitleBinding binding_titleLayout = IncludeTitleBinding.bind(titleLayout);
      id = R.id.title_et;
      EditText titleEt = rootView.findViewById(id);
      if (titleEt == null) {
        break missingId;
      }
      id = R.id.content_et;
      // The lookup's type is inferred from the variable, so the view at content_et must be a
      // ChineseNumberEditText or the assignment throws ClassCastException.
      ChineseNumberEditText contentEt = rootView.findViewById(id);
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
      id = R.id.sample_rv;
      RecyclerView sampleRv = rootView.findViewById(id);
      if (sampleRv == null) {
        break missingId;
      }
      id = R.id.condition_rv;
      RecyclerView conditionRv = rootView.findViewById(id);
      if (conditionRv == null) {
        break missingId;
      }
      id = R.id.generate_btn;
      TextView generateBtn = rootView.findViewById(id);
      if (generateBtn == null) {
        break missingId;
      }
      return new AICopyGenerationBinding((LinearLayout) rootView, binding_titleLayout, titleEt,
          contentEt, countTv, clearBtn, sampleRv, conditionRv, generateBtn);
    }
    // getResourceName turns the number into its full name, e.g. package:id/count_tv, so the
    // message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
