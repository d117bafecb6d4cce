/*
 * Shows a titled notice with a single button in the DialogStyle theme. The setters only store
 * text, colours and the listener in fields, and onCreate copies them into the views when the
 * dialog is first created, so they must be called before show. The button runs the stored
 * listener, if any, and then dismisses the dialog.
 */
package com.dradato.playlet.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dradato.playlet.R;

/**
 * A title, a long text and one button (the consumer-rights notice of the VIP screens). The
 * screens call the setters under two spellings each; both are kept.
 */
public class ConsumerRightsDialog extends Dialog {

    private String title;
    private String content;
    private String buttonText;
    /**
     * 0 means unset: onCreate then keeps the layout's own background.
     */
    private int buttonBg;
    /**
     * A colour resource id, resolved through ContextCompat in onCreate; 0 keeps the layout's
     * colour.
     */
    private int buttonColor;
    private View.OnClickListener buttonListener;

    public ConsumerRightsDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setContentText(String content) {
        this.content = content;
    }

    public void setContent(String content) {
        setContentText(content);
    }

    /** The button's text, background and text colour; listener may be null (the button closes). */
    public void setConfirmButton(String text, int backgroundRes, int colorRes, View.OnClickListener listener) {
        buttonText = text;
        buttonBg = backgroundRes;
        buttonColor = colorRes;
        buttonListener = listener;
    }

    public void setButton(String text, int backgroundRes, int colorRes, View.OnClickListener listener) {
        setConfirmButton(text, backgroundRes, colorRes, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_consumer_rights);
        Window window = getWindow();
        if (window != null) {
            // Full screen width, with the height of the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.rights_title_tv)).setText(title);
        ((TextView) findViewById(R.id.rights_content_tv)).setText(content);
        TextView button = findViewById(R.id.rights_button_tv);
        // A null text leaves the button empty.
        button.setText(buttonText);
        if (buttonBg != 0) {
            button.setBackgroundResource(buttonBg);
        }
        if (buttonColor != 0) {
            button.setTextColor(ContextCompat.getColor(getContext(), buttonColor));
        }
        // The listener runs first and the dialog closes after it, whether or not a listener was
        // given.
        button.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onClick(v);
            }
            dismiss();
        });
    }
}
