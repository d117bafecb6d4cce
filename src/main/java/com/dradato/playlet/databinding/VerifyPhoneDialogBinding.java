/*
 * Binds the dialog_verify_phone layout, two EditTexts and three TextViews under a LinearLayout
 * root, to final fields. Both inflate overloads end in bind, which resolves the five children in
 * order. It either builds the binding with all of them or throws a NullPointerException naming the
 * first ID not found.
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

public final class VerifyPhoneDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final EditText phoneEdit;

  /**
   * Private and reached only from bind; the fields are final, so a binding keeps pointing at the
   * same view instances for its whole life.
   */
  private VerifyPhoneDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView bindText,
      @NonNull TextView cancelText, @NonNull EditText codeEdit, @NonNull TextView codeText,
      @NonNull EditText phoneEdit) {
    this.rootView = rootView;
    this.bindText = bindText;
    this.cancelText = cancelText;
    this.codeEdit = codeEdit;
    this.codeText = codeText;
    this.phoneEdit = phoneEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyPhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyPhoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, so bind receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_verify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyPhoneDialogBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the exception names the failing view. For example, if
    // m_code_et is missing, bindText and cancelText resolve, and id is R.id.m_code_et at the
    // break.
    int id;
    missingId: {
      id = R.id.m_bind_tv;
      TextView bindText = rootView.findViewById(id);
      if (bindText == null) {
        break missingId;
      }

      // The lookup uses the resource name m_cancle_tv exactly as written; renaming that ID in the
      // layout means changing this reference too.
      id = R.id.m_cancle_tv;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.m_code_et;
      EditText codeEdit = rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.m_code_tv;
      TextView codeText = rootView.findViewById(id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.m_phone_et;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a LinearLayout makes the
      // cast throw ClassCastException.
      return new VerifyPhoneDialogBinding((LinearLayout) rootView, bindText, cancelText, codeEdit,
          codeText, phoneEdit);
    }
    // Converts the failing integer ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
