package com.dradato.playlet.ffmpeg.callback;

import com.dradato.playlet.common.log.util.AppLogger;

/**
 * Result of one FFmpegTools job, delivered on the main thread. onSuccess gets ffmpeg's return code
 * and the output file's path; onError gets the return code (-1 when ffmpeg could not be started)
 * and ffmpeg's message. Callers that only chain the next step on success may leave onError out.
 */
public interface MixResultCallback {

    void onSuccess(int code, String msg);

    default void onError(int code, String msg) {
        AppLogger.e("ffmpeg failed (" + code + "): " + msg);
    }
}
