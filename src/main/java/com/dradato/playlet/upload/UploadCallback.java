package com.dradato.playlet.upload;

/**
 * Outcome of an upload to the server.
 */
public interface UploadCallback {

    /** @param data the uploaded file's URL when success is true */
    void onUploadFinish(boolean success, String msg, String data);

    /** Fraction sent, 0..1. */
    void onProgress(float progress);
}
