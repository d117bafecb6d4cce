package com.dradato.playlet.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.dradato.playlet.ffmpeg.callback.MixResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ffmpeg command lines of the video/audio tools and of the video generation pipeline, run
 * through ffmpeg-kit. Results reach the MixResultCallback on the main thread: onSuccess(return
 * code, output path), onError(return code, ffmpeg's last output lines). A cancelled session
 * reports nothing.
 */
public class FFmpegTools {

    /** compose: mix the second input (an audio file) into the video's sound track. */
    public static final int COMPOSE_MIX_AUDIO = 1;
    /** compose: burn the second input (an .srt file) into the video's picture. */
    public static final int COMPOSE_SUBTITLE = 2;

    private static final ExecutorService PROBE_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ffmpeg-tools");
        thread.setDaemon(true);
        return thread;
    });

    /** Writes the video's sound track to outputPath (codec from its extension, e.g. .mp3). */
    public static FFmpegSession extractAudio(String videoPath, String outputPath, MixResultCallback callback) {
        return runAsync(args("-y", "-i", videoPath, "-vn", outputPath), outputPath, callback);
    }

    /** Copies the video's picture to outputPath without any sound. */
    public static FFmpegSession removeAudio(String videoPath, String outputPath, MixResultCallback callback) {
        return runAsync(args("-y", "-i", videoPath, "-an", "-c:v", "copy", outputPath), outputPath, callback);
    }

    /** Plays picture and sound speed times as fast (0.5 … 2.0). */
    public static FFmpegSession changeVideoSpeed(String videoPath, String outputPath, String speed,
                                                 MixResultCallback callback) {
        return runAsync(args("-y", "-i", videoPath,
                "-filter:v", "setpts=PTS/" + speed,
                "-filter:a", "atempo=" + speed,
                outputPath), outputPath, callback);
    }

    /**
     * mode COMPOSE_MIX_AUDIO: videoPath's picture with its sound mixed with audioOrSrtPath (looped,
     * cut to the video's length; the only sound when the video has none).
     * mode COMPOSE_SUBTITLE: videoPath with the subtitles of audioOrSrtPath burnt in.
     */
    public static void compose(String videoPath, String audioOrSrtPath, String outputPath, int mode,
                               MixResultCallback callback) {
        if (mode == COMPOSE_SUBTITLE) {
            runAsync(args("-y", "-i", videoPath,
                    "-vf", "subtitles=filename=" + escapeFilterPath(audioOrSrtPath),
                    "-c:a", "copy", outputPath), outputPath, callback);
            return;
        }
        // whether the video has a sound track decides the filter, so look first (off the caller's thread)
        PROBE_EXECUTOR.execute(() -> {
            List<String> args = args("-y", "-i", videoPath, "-stream_loop", "-1", "-i", audioOrSrtPath);
            if (hasAudio(videoPath)) {
                args.addAll(Arrays.asList("-filter_complex",
                        "[0:a][1:a]amix=inputs=2:duration=first:dropout_transition=0[a]",
                        "-map", "0:v", "-map", "[a]"));
            } else {
                args.addAll(Arrays.asList("-map", "0:v", "-map", "1:a", "-shortest"));
            }
            args.addAll(Arrays.asList("-c:v", "copy", outputPath));
            runAsync(args, outputPath, callback);
        });
    }

    /**
     * The video scaled to fit and centred on the backdrop (an image, or a video that loops), at the
     * backdrop's size and the video's length, with the video's sound. mode 0 is the only layout.
     */
    public static void composeBackdrop(String videoPath, String backdropPath, String outputPath, int mode,
                                       MixResultCallback callback) {
        List<String> args = args("-y", "-i", videoPath);
        if (isImage(backdropPath)) {
            args.addAll(Arrays.asList("-loop", "1"));
        } else {
            args.addAll(Arrays.asList("-stream_loop", "-1"));
        }
        args.addAll(Arrays.asList("-i", backdropPath,
                "-filter_complex",
                "[1:v]scale=trunc(iw/2)*2:trunc(ih/2)*2[bg];"
                        + "[0:v][bg]scale2ref=w=trunc(iw*min(main_w/iw\\,main_h/ih)/2)*2"
                        + ":h=trunc(ih*min(main_w/iw\\,main_h/ih)/2)*2[fg][base];"
                        + "[base][fg]overlay=(W-w)/2:(H-h)/2:shortest=1[v]",
                "-map", "[v]", "-map", "0:a?", "-c:a", "copy", outputPath));
        runAsync(args, outputPath, callback);
    }

    /**
     * Mixes two sound files (volume weights weight1/weight2) into outputPath, durationSec seconds
     * long ("0" or empty: as long as the longer one). With async false it returns when the file is
     * written (the callback, if any, is still posted to the main thread).
     */
    public static FFmpegSession mixAudio(String audioPath1, String audioPath2, String durationSec,
                                         String weight1, String weight2, String outputPath, boolean async,
                                         MixResultCallback callback) {
        List<String> args = args("-y", "-i", audioPath1, "-i", audioPath2,
                "-filter_complex",
                "[0:a][1:a]amix=inputs=2:duration=longest:dropout_transition=0:weights=" + weight1 + " " + weight2 + "[a]",
                "-map", "[a]");
        if (durationSec != null && !durationSec.isEmpty() && !"0".equals(durationSec)) {
            args.addAll(Arrays.asList("-t", durationSec));
        }
        args.add(outputPath);
        if (async) {
            return runAsync(args, outputPath, callback);
        }
        FFmpegSession session = FFmpegKit.executeWithArguments(args.toArray(new String[0]));
        deliver(session, outputPath, callback);
        return session;
    }

    /**
     * The picture of videoPath with the sound of audioPath. mode 2 ends the output with the shorter
     * of the two; any other mode keeps the video's full length.
     */
    public static FFmpegSession mergeAudioVideo(String videoPath, String audioPath, String outputPath, int mode,
                                                MixResultCallback callback) {
        List<String> args = args("-y", "-i", videoPath, "-i", audioPath,
                "-map", "0:v", "-map", "1:a", "-c:v", "copy");
        if (mode == 2) {
            args.add("-shortest");
        }
        args.add(outputPath);
        return runAsync(args, outputPath, callback);
    }

    /**
     * A width x height video, seconds long: the image, scaled to nine tenths of the width, scrolls
     * from its top to its bottom over the background (cropped to fill; plain white when the file is
     * missing). An image shorter than the frame stays centred.
     */
    public static FFmpegSession scrollImage(String imagePath, String backgroundPath, String outputPath,
                                            int width, int height, int seconds, MixResultCallback callback) {
        String t = String.valueOf(seconds);
        List<String> args = args("-y");
        if (backgroundPath != null && new File(backgroundPath).exists()) {
            args.addAll(Arrays.asList("-loop", "1", "-t", t, "-i", backgroundPath));
        } else {
            args.addAll(Arrays.asList("-f", "lavfi", "-t", t, "-i", "color=c=white:s=" + width + "x" + height));
        }
        args.addAll(Arrays.asList("-loop", "1", "-t", t, "-i", imagePath,
                "-filter_complex",
                "[0:v]scale=" + width + ":" + height + ":force_original_aspect_ratio=increase,crop="
                        + width + ":" + height + ",setsar=1[bg];"
                        + "[1:v]scale=trunc(" + width + "*0.9/2)*2:-2[fg];"
                        + "[bg][fg]overlay=x=(W-w)/2:y='if(gt(h,H),-(h-H)*t/" + t + ",(H-h)/2)',format=yuv420p[v]",
                "-map", "[v]", "-r", "25", "-t", t, outputPath));
        return runAsync(args, outputPath, callback);
    }

    /**
     * The images one after another (each fitted into width x height on black, all equally long:
     * the audio's length shared out, or secondsEach without audio) with a dark box over the lowest
     * fifth for subtitles, and the audio (if any) as the sound track.
     */
    public static FFmpegSession slideImages(List<String> images, String audioPath, float secondsEach,
                                            String outputPath, int width, int height, MixResultCallback callback) {
        List<String> args = args("-y");
        StringBuilder graph = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            args.addAll(Arrays.asList("-loop", "1", "-t", String.valueOf(secondsEach), "-i", images.get(i)));
            graph.append("[").append(i).append(":v]scale=").append(width).append(':').append(height)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(width).append(':').append(height)
                    .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25[v").append(i).append("];");
        }
        for (int i = 0; i < images.size(); i++) {
            graph.append("[v").append(i).append(']');
        }
        graph.append("concat=n=").append(images.size()).append(":v=1:a=0,")
                .append("drawbox=x=0:y=ih*4/5:w=iw:h=ih/5:color=black@0.6:t=fill,format=yuv420p[v]");
        boolean withAudio = audioPath != null && new File(audioPath).exists();
        if (withAudio) {
            args.addAll(Arrays.asList("-i", audioPath));
        }
        args.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[v]"));
        if (withAudio) {
            args.addAll(Arrays.asList("-map", images.size() + ":a", "-shortest"));
        }
        args.add(outputPath);
        return runAsync(args, outputPath, callback);
    }

    private static List<String> args(String... args) {
        return new ArrayList<>(Arrays.asList(args));
    }

    private static FFmpegSession runAsync(List<String> args, String outputPath, MixResultCallback callback) {
        File parent = new File(outputPath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return FFmpegKit.executeWithArgumentsAsync(args.toArray(new String[0]),
                session -> deliver(session, outputPath, callback));
    }

    private static void deliver(FFmpegSession session, String outputPath, MixResultCallback callback) {
        ReturnCode returnCode = session.getReturnCode();
        if (callback == null || ReturnCode.isCancel(returnCode)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ReturnCode.isSuccess(returnCode)) {
                callback.onSuccess(returnCode.getValue(), outputPath);
            } else {
                callback.onError(returnCode == null ? -1 : returnCode.getValue(), lastLines(session.getOutput(), 3));
            }
        });
    }

    private static boolean hasAudio(String path) {
        String info = FFmpegKit.executeWithArguments(new String[]{"-i", path}).getOutput();
        return info.contains("Audio:");
    }

    private static boolean isImage(String path) {
        String name = path.toLowerCase(Locale.ROOT);
        return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")
                || name.endsWith(".webp") || name.endsWith(".bmp");
    }

    /** A path as a filter option value: escaped once for the option, once for the filter graph. */
    private static String escapeFilterPath(String path) {
        return escape(escape(path, "\\':"), "\\'[],;");
    }

    private static String escape(String text, String special) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (special.indexOf(c) >= 0) {
                builder.append('\\');
            }
            builder.append(c);
        }
        return builder.toString();
    }

    private static String lastLines(String text, int count) {
        String[] lines = text.trim().split("\n");
        StringBuilder builder = new StringBuilder();
        for (int i = Math.max(0, lines.length - count); i < lines.length; i++) {
            builder.append(lines[i].trim()).append('\n');
        }
        return builder.toString().trim();
    }
}
