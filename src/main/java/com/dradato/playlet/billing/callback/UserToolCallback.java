package com.dradato.playlet.billing.callback;

/**
 * "Go ahead": the user agreed, or may use the tool. The screens name it four ways; whoever gives
 * the go-ahead calls {@link #onConfirm()} (or {@link #onAllowed()}), which reaches the one a
 * screen overrides.
 */
public interface UserToolCallback {
    default void onConfirm() {
        onAgree();
    }

    default void onAgree() {
        onAllowed();
    }

    default void onAllowed() {
        onAvailable();
    }

    default void onAvailable() {
    }
}
