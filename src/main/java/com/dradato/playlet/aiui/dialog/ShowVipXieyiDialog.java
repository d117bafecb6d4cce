/*
 * Agreement dialog themed with DialogStyle. onCreate inflates dialog_vip_xieyi, stretches the
 * window to full width, fills in the agreement text and wires the two buttons. Agree dismisses and
 * then fires the stored callback's onConfirm; cancel only dismisses and fires nothing.
 */
package com.dradato.playlet.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradato.playlet.R;
import com.dradato.playlet.billing.callback.UserToolCallback;

/**
 * Asks the user to accept the member agreement before paying. "同意并支付" closes it and gives the
 * go-ahead (UserToolCallback.onConfirm); "不同意" only closes it.
 */
public class ShowVipXieyiDialog extends Dialog {

    private UserToolCallback listener;

    public ShowVipXieyiDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    public void setOnAgreeListener(UserToolCallback listener) {
        this.listener = listener;
    }

    /**
     * Alias of setOnAgreeListener; a later call to either one replaces the earlier listener.
     */
    public void setListener(UserToolCallback listener) {
        setOnAgreeListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_xieyi);
        Window window = getWindow();
        if (window != null) {
            // Full screen width, with the height wrapped to the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.xieyi_content_tv)).setText(R.string.mine_xieyi_content);
        findViewById(R.id.xieyi_cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.xieyi_agree_tv).setOnClickListener(v -> {
            dismiss();
            // With no listener set, agreeing only closes the dialog.
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }
}
