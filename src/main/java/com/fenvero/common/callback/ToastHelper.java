/*
 * Mixin of default methods that lets any implementing class show toasts. Each method passes its
 * argument straight to a static Toaster call and keeps no state of its own.
 */
package com.fenvero.common.callback;

import androidx.annotation.StringRes;

import com.hjq.toast.Toaster;

public interface ToastHelper {


    /**
     * 显示 Toast
     */
    default void showObjectToast(Object object) {
        Toaster.show(object);
    }

    /**
     * 显示 Toast
     */
    default void showObjectToastDelayed(Object object, long delayMillis) {
        // The delay goes to Toaster unchanged, in milliseconds.
        Toaster.delayedShow(object, delayMillis);
    }

    /**
     * 显示 Toast
     */
    default void showResToast(@StringRes int id) {
        Toaster.show(id);
    }

    /**
     * 显示 Toast
     */
    default void showTextToast(CharSequence text) {
        Toaster.Ooo0(text);
    }


    /**
     * 显示 Toast
     */
    default void showCharSequenceToast(CharSequence text) {
        Toaster.O8(text);
    }

}
