/*
 * Callback with a single no-argument notification that an operation has completed.
 */
package com.fenvero.common.callback;

public interface EmptyCallback {

    void onComplete();
}
