package com.dradato.playlet.billing.callback;

import android.app.Dialog;

/**
 * A choice in a mode dialog (the dialog is handed on so the listener can close it).
 */
public interface ModeSelectListener {
    void onModeSelected(Dialog dialog, int position);
}
