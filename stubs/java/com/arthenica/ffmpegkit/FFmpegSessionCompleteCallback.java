/*
 * Stand-in for ffmpeg-kit's FFmpegSessionCompleteCallback: called on a background thread once the
 * ffmpeg process of an async session has ended (or was cancelled).
 */
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
