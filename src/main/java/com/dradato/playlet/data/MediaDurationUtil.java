/*
 * Reads a file's duration from MediaMetadataRetriever; when that throws or yields nothing
 * positive, runs ffmpeg with "-i path" and parses the "Duration:" line of its output.
 */
package com.dradato.playlet.data;

import android.media.MediaMetadataRetriever;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.dradato.playlet.common.log.util.AppLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Length of a local audio/video file in milliseconds (0 when it can't be read). Asks the platform
 * first and ffmpeg when the platform has no answer.
 */
public class MediaDurationUtil {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d{2}):(\\d{2})\\.(\\d{2})");

    public static long getDuration(String path) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing or zero value falls through to ffmpeg, as a thrown exception does; a
            // non-numeric value throws NumberFormatException, caught below.
            if (duration != null && Long.parseLong(duration) > 0) {
                return Long.parseLong(duration);
            }
        } catch (Exception e) {
            AppLogger.d("MediaMetadataRetriever: " + e.getMessage());
        } finally {
            try {
                // Released in finally so the retriever is freed on every path, including the early
                // return.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        Matcher m = DURATION.matcher(FFmpegKit.executeWithArguments(new String[]{"-i", path}).getOutput());
        if (!m.find()) {
            return 0;
        }
        // Hours, minutes and seconds become milliseconds and hundredths add 10 each: "Duration:
        // 01:02:03.45" gives ((1*60+2)*60+3)*1000 + 450 = 3723450.
        return ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 1000
                + Long.parseLong(m.group(4)) * 10;
    }
}
