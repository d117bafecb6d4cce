/*
 * Stand-in for ffmpeg-kit's FFmpegSession (com.arthenica:ffmpeg-kit is not on Maven Central).
 * One run of Debian's `ffmpeg` binary: its exit code and console output.
 */
package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpegSession {

    private static final AtomicLong SESSION_IDS = new AtomicLong(3000);

    private final long sessionId = SESSION_IDS.incrementAndGet();
    private final String[] arguments;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    private volatile ReturnCode returnCode;
    private volatile Process process;
    private volatile boolean cancelled;

    FFmpegSession(String[] arguments) {
        this.arguments = arguments;
    }

    public long getSessionId() {
        return sessionId;
    }

    /** Null until the process has ended, and when ffmpeg could not be started. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Everything ffmpeg printed (stdout and stderr together). */
    public String getOutput() {
        synchronized (output) {
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    void run() {
        String[] command = new String[arguments.length + 3];
        command[0] = FFmpegKitConfig.getFFmpegBinary();
        // never wait for a keyboard answer (ffmpeg-kit has no console either)
        command[1] = "-nostdin";
        command[2] = "-hide_banner";
        System.arraycopy(arguments, 0, command, 3, arguments.length);
        try {
            synchronized (this) {
                if (cancelled) {
                    returnCode = new ReturnCode(ReturnCode.CANCEL);
                    return;
                }
                process = new ProcessBuilder(command).redirectErrorStream(true).start();
            }
            byte[] buffer = new byte[4096];
            InputStream in = process.getInputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                synchronized (output) {
                    output.write(buffer, 0, n);
                }
            }
            int exit = process.waitFor();
            returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : exit);
        } catch (Exception e) {
            if (cancelled) {
                returnCode = new ReturnCode(ReturnCode.CANCEL);
                return;
            }
            synchronized (output) {
                byte[] message = (e + "\n").getBytes(StandardCharsets.UTF_8);
                output.write(message, 0, message.length);
            }
        }
    }

    void cancel() {
        synchronized (this) {
            cancelled = true;
            if (process != null) {
                process.destroy();
            }
        }
    }
}
