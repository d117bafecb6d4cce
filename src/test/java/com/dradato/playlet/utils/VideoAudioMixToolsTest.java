/*
 * Builds a 2-second test-pattern clip with a 440 Hz tone and a 1-second 880 Hz dubbing through
 * FFmpegKit. It runs audioMix on them and waits for the callback by pumping the main looper. It
 * then checks the fixed output name, an h264 video stream plus an audio stream, and a length that
 * follows the video rather than the shorter dubbing.
 */
package com.dradato.playlet.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.dradato.playlet.data.MediaDurationUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Mixing a dubbing track into a video: the video's sound is split off, mixed with the dubbing and
 * put back under the silent picture by Debian's ffmpeg (through the ffmpeg-kit stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAudioMixToolsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fails the test unless ffmpeg returns 0, so a broken input file never reaches audioMix.
     */
    private static void ffmpeg(String... args) throws Exception {
        assertEquals(0, FFmpegKit.executeWithArguments(args).getReturnCode().getValue());
    }

    @Test
    public void audioMixPutsTheMixedSoundUnderTheVideo() throws Exception {
        File video = new File(folder.getRoot(), "clip.mp4");
        File dubbing = new File(folder.getRoot(), "dubbing.mp3");
        // -t 2 with -shortest bounds the endless lavfi sources to a 2-second clip; yuv420p is a
        // pixel format that h264 encoders accept.
        ffmpeg("-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-f", "lavfi", "-i", "sine=frequency=440",
                "-t", "2", "-pix_fmt", "yuv420p", "-shortest", video.getPath());
        ffmpeg("-y", "-f", "lavfi", "-i", "sine=frequency=880", "-t", "1", dubbing.getPath());
        File outDir = folder.newFolder("out");

        AtomicReference<String> result = new AtomicReference<>();
        // The callback folds the return code and the output path into one string, so a single null
        // check tells when it has fired.
        VideoAudioMixTools.audioMix(video.getPath(), dubbing.getPath(), 0.3f, 0.8f, outDir.getPath(),
                (ret, msg, outputPath) -> result.set(ret + "|" + outputPath));
        // Waits up to 60 seconds, idling the main looper so that a callback posted there can run.
        long end = System.currentTimeMillis() + 60_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNotNull("mix did not finish", result.get());
        File mixed = new File(outDir, "video_complete_mix_audio.mp4");
        assertEquals("0|" + mixed.getAbsolutePath(), result.get());
        // ffmpeg given only -i prints the stream list to its output, which the test reads instead
        // of the return code.
        String info = FFmpegKit.executeWithArguments(new String[]{"-i", mixed.getPath()}).getOutput();
        assertTrue(info, info.contains("Video: h264") && info.contains("Audio:"));
        long duration = MediaDurationUtil.getDuration(mixed.getPath());
        // Within 300 ms of 2000: the 2-second video sets the length, not the 1-second dubbing.
        assertTrue("duration " + duration, Math.abs(duration - 2000) < 300);
    }
}
