package com.fenvero.common.callback;

public interface ResultCallback {

    void onSuccess(String data);

    default void onFailed(String error) {
    }

    default void onFailed(String errorCode, String errorDescription) {
    }
}
