package com.fenvero.common.callback;

import java.util.List;

public interface ResultCallback {

    void onSuccess(String data);

    default void onFailed(String error) {
    }

    default void onFailed(String errorCode, String errorDescription) {
    }

    /** A refused request that names the words it was refused for (sensitive words). */
    default void onFailed(String errorCode, List<String> words) {
        onFailed(words == null || words.isEmpty() ? errorCode : String.join(",", words));
    }
}
