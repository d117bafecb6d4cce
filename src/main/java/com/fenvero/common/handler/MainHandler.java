/*
 * Mixin that gives implementers main-thread posting through one Handler shared by all of them.
 * Each post is tagged with the implementer as its token, so cancelAll removes only that object's
 * pending work.
 */
package com.fenvero.common.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public interface MainHandler {

    Handler mainHandler = new Handler(Looper.getMainLooper());

    default boolean postAtTime(Runnable r, long uptimeMillis) {
        return mainHandler.postAtTime(r, this, uptimeMillis);
    }

    default Handler getHandler() {
        return mainHandler;
    }

    default void cancelAll() {
        mainHandler.removeCallbacksAndMessages(this);
    }

    default boolean post(Runnable runnable) {
        return postDelayed(runnable, 0);
    }

    default boolean postDelayed(Runnable r, long delayMillis) {
        // A negative delay is treated as zero, so the runnable runs as soon as possible.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return postAtTime(r, SystemClock.uptimeMillis() + delayMillis);
    }

    default void cancel(Runnable runnable) {
        // Unlike cancelAll, this removes the runnable whatever token it was posted with.
        mainHandler.removeCallbacks(runnable);
    }

}
