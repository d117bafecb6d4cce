package com.dradato.playlet.billing.callback;

/**
 * A loaded value, or why it could not be loaded.
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    default void onError(String error) {
    }
}
