package com.dradato.playlet.billing.listener;

/**
 * Answer to a request to use a writing tool: allowed (uses consumed), or refused with a code
 * (3 = today's free trial used up, 5 = no trial left: VIP needed). Whoever answers calls
 * onSuccess/onError; screens override either those or onAllowed/onDenied.
 */
public interface WriteRequestCallback {
    default void onSuccess(int consumed) {
        onAllowed(consumed);
    }

    default void onError(int code) {
        onDenied(code);
    }

    default void onAllowed(int consumed) {
    }

    default void onDenied(int code) {
    }
}
