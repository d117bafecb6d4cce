package com.dradato.playlet.billing.listener;

/**
 * The user confirmed saving.
 */
public interface SaveActionListener {
    void onConfirm();
}
