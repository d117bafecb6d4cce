package com.dradato.playlet.aiui.dialog;

/**
 * Listeners of the app's dialogs.
 */
public class DialogListener {

    /** Two-button dialogs: confirm or cancel. */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
