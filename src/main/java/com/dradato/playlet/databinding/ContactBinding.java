/*
 * Holds typed references to the contact layout: a QR panel with its image, three action views
 * (save, share, service) and the title include. The action views are typed as plain View, so any
 * view type at those ids is accepted. bind checks the six ids in order, from qr_code_view to
 * title_bar, and throws naming the first one not found.
 */
package com.dradato.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dradato.playlet.R;

/**
 * Binding for contact (ContactCustomerServiceActivity): title include titleBar, the QR panel and its buttons.
 */
public final class ContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Panel view at qr_code_view, distinct from the ImageView found at qr_code_image.
   */
  @NonNull
  public final View qrCodeView;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final View saveButton;

  @NonNull
  public final View shareButton;

  @NonNull
  public final View serviceButton;

  /**
   * Built only after the five other views are found, since title_bar is checked last in bind.
   */
  @NonNull
  public final IncludeTitleBinding titleBar;

  private ContactBinding(@NonNull LinearLayout rootView, @NonNull View qrCodeView, @NonNull ImageView qrCodeImage, @NonNull View saveButton, @NonNull View shareButton, @NonNull View serviceButton, @NonNull IncludeTitleBinding titleBar) {
    this.rootView = rootView;
    this.qrCodeView = qrCodeView;
    this.qrCodeImage = qrCodeImage;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.serviceButton = serviceButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the root gets layout params for that parent;
   * addView runs only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the throw below can name whichever view was missing.
    int id;
    missingId: {
      id = R.id.qr_code_view;
      View qrCodeView = rootView.findViewById(id);
      if (qrCodeView == null) {
        break missingId;
      }
      id = R.id.qr_code_image;
      ImageView qrCodeImage = rootView.findViewById(id);
      if (qrCodeImage == null) {
        break missingId;
      }
      id = R.id.save_button;
      View saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.share_button;
      View shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.service_button;
      View serviceButton = rootView.findViewById(id);
      if (serviceButton == null) {
        break missingId;
      }
      id = R.id.title_bar;
      View titleBarView = rootView.findViewById(id);
      if (titleBarView == null) {
        break missingId;
      }
      // Binding the include comes after its presence check; IncludeTitleBinding.bind then looks up
      // the title bar's own children.
      IncludeTitleBinding titleBar = IncludeTitleBinding.bind(titleBarView);
      return new ContactBinding((LinearLayout) rootView, qrCodeView, qrCodeImage, saveButton, shareButton, serviceButton, titleBar);
    }
    // For example, with every view present except title_bar, id is left as R.id.title_bar and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
