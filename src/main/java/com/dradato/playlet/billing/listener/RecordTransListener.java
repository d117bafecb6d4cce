package com.dradato.playlet.billing.listener;

/**
 * Result of a speech-to-text job (code 2 = text in msg; 3/4 = error message in msg). Recognizers
 * call onResult; screens override onResult or onRecordResult.
 */
public interface RecordTransListener {
    default void onResult(int code, String msg) {
        onRecordResult(code, msg);
    }

    default void onRecordResult(int code, String msg) {
    }
}
