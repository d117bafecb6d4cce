package com.fenvero.common.callback;

import androidx.annotation.StringRes;

import com.hjq.toast.u3007o08u30078888;

public interface ToastHelper {


    /**
     * 显示 Toast
     */
    default void showObjectToast(Object object) {
        u3007o08u30078888.OO888o〇(object);
    }

    /**
     * 显示 Toast
     */
    default void showObjectToastDelayed(Object object, long delayMillis) {
        u3007o08u30078888.o〇0o(object, delayMillis);
    }

    /**
     * 显示 Toast
     */
    default void showResToast(@StringRes int id) {
        u3007o08u30078888.o〇(id);
    }

    /**
     * 显示 Toast
     */
    default void showTextToast(CharSequence text) {
        u3007o08u30078888.Ooo0(text);
    }


    /**
     * 显示 Toast
     */
    default void showCharSequenceToast(CharSequence text) {
        u3007o08u30078888.O8(text);
    }

}
