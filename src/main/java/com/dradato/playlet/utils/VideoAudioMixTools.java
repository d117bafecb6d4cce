/*
 * Replaces a video's soundtrack with a mix of its own audio and a dubbing track, using FFmpegTools
 * on a background thread. The original audio is extracted and a silent copy of the video is made,
 * both written as fixed-name cache files in outputDir. A latch waits for both steps to finish. The
 * two audio sources are then mixed with weights taken from the two volumes and merged back into
 * the silent video. The listener receives the path of the finished file.
 */
package com.dradato.playlet.utils;

import com.dradato.playlet.ffmpeg.callback.MixResultCallback;
import com.dradato.playlet.ffmpeg.FFmpegTools;
import com.dradato.playlet.data.BackgroundTasks;
import com.dradato.playlet.data.MediaDurationUtil;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class VideoAudioMixTools {
    /**
     * Returns at once; all work runs on the BackgroundTasks executor, and the result arrives only
     * through the listener.
     */
    public static void audioMix(String videoPath, String dubbingPath, float videoVol, float dubbingVol, String outputDir, OnVideoAudioMixListener listener) {
        // Counts the two preparation steps that must finish before mixing can start.
        CountDownLatch countDownLatch = new CountDownLatch(2);

        String videoPathExt = FileUtil.getExtensionNameFromUrl(videoPath);
        // Integer division by 1000 truncates, e.g. 12500 becomes 12, and that value reaches
        // mixAudio as a string.
        long duration = MediaDurationUtil.getDuration(videoPath) / 1000;

        // Cache and output names are fixed, so two calls sharing an outputDir write to the same
        // files.
        File audioCacheFile = new File(outputDir, "audio_cache.mp3");
        File removeAudioCacheFile = new File(outputDir, "remove_audio_cache." + videoPathExt);
        File mixAudioCacheFile = new File(outputDir, "mix_audio_cache.mp3");
        File mixAudioVideoFile = new File(outputDir, "video_complete_mix_audio." + videoPathExt);

        BackgroundTasks.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                FFmpegTools.extractAudio(videoPath, audioCacheFile.getAbsolutePath(), new MixResultCallback() {
                    @Override
                    public void onSuccess(int ret, String msg) {
                        // Only onSuccess counts down, so await returns only after both steps
                        // report success.
                        countDownLatch.countDown();
                    }
                });

                FFmpegTools.removeAudio(videoPath, removeAudioCacheFile.getAbsolutePath(), new MixResultCallback() {
                    @Override
                    public void onSuccess(int ret, String msg) {
                        countDownLatch.countDown();
                    }
                });

                try {
                    // If interrupted, the trace is printed and mixing goes ahead anyway.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // audio mixer
                float sourceAudioWeight = 1f;
                float additionalAudioWeight = 1f;
                // The louder side keeps weight 1 and the quieter side gets twice its volume. For
                // example, videoVol 0.3 and dubbingVol 0.6 give weights 0.6 and 1, and equal
                // volumes leave both at 1.
                if (videoVol > dubbingVol) {
                    // double dubbingVol
                    additionalAudioWeight = dubbingVol * 2;
                } else if (videoVol < dubbingVol) {
                    // double videoVol
                    sourceAudioWeight = videoVol * 2;
                }

                // Runs with no callback; the merge below reads mixAudioCacheFile, so it relies on
                // this step having written that file.
                FFmpegTools.mixAudio(audioCacheFile.getAbsolutePath(),
                        dubbingPath,
                        String.valueOf(duration),
                        String.valueOf(sourceAudioWeight),
                        String.valueOf(additionalAudioWeight),
                        mixAudioCacheFile.getAbsolutePath(),
                        false,
                        null);

                // video merge audio
                FFmpegTools.mergeAudioVideo(removeAudioCacheFile.getAbsolutePath(),
                        mixAudioCacheFile.getAbsolutePath(),
                        mixAudioVideoFile.getAbsolutePath(),
                        2, new MixResultCallback() {
                            @Override
                            public void onSuccess(int ret, String msg) {
                                // Only success is reported, and only when a listener was given.
                                if (listener != null) {
                                    listener.onSuccess(ret, msg, mixAudioVideoFile.getAbsolutePath());
                                }
                            }
                        });
            }
        });
    }
    public interface OnVideoAudioMixListener {
        void onSuccess(int ret, String msg, String outputPath);
    }
}
