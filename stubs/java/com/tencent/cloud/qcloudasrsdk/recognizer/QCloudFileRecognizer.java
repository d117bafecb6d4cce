/*
 * Stand-in for Tencent Cloud ASR's QCloudFileRecognizer (the SDK is not on Maven Central and there is
 * no Tencent account here): recognizes no speech. recognize() fetches the audio at the URL on a
 * background thread, measures it with ffmpeg, and reports on the main thread status 2 with a
 * response JSON {"Response":{"Data":{"Result":"[0:0.000,m:ss.sss] <file name>（时长 N 秒）"}}}
 * built from that file, or status 3 when the URL can't be read.
 */
package com.tencent.cloud.qcloudasrsdk.recognizer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QCloudFileRecognizer {

    private static final AtomicLong REQUEST_IDS = new AtomicLong(1);
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d{2}):(\\d{2}\\.\\d+)");

    /**
     * Stored but never used: nothing is signed or sent to Tencent Cloud, unlike the real
     * recognizer, which authenticates its requests with these credentials.
     */
    private final String appId;
    private final String secretId;
    private final String secretKey;
    private QCloudFileRecognizerListener callback;

    public QCloudFileRecognizer(String appId, String secretId, String secretKey) {
        this.appId = appId;
        this.secretId = secretId;
        this.secretKey = secretKey;
    }

    public void setCallback(QCloudFileRecognizerListener callback) {
        this.callback = callback;
    }

    public long recognize(QCloudFileRecognitionParams params) {
        long requestId = REQUEST_IDS.getAndIncrement();
        String url = params.getUrl();
        Thread worker = new Thread(() -> {
            String result;
            int status;
            try {
                result = describe(url);
                status = 2;
            } catch (Exception e) {
                result = null;
                status = 3;
            }
            String finalResult = result;
            int finalStatus = status;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.recognizeResult(this, requestId, finalResult, finalStatus, null);
                }
            });
        }, "qcloud-asr");
        worker.setDaemon(true);
        worker.start();
        return requestId;
    }

    private static String describe(String url) throws Exception {
        String name = Uri.parse(url).getLastPathSegment();
        File audio = File.createTempFile("asr", ".audio");
        try {
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(audio)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            double seconds = 0;
            Matcher m = DURATION.matcher(FFmpegKit.executeWithArguments(new String[]{"-i", audio.getPath()}).getOutput());
            if (m.find()) {
                seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                        + Double.parseDouble(m.group(3));
            }
            String text = String.format(Locale.ROOT, "[0:0.000,%d:%06.3f] %s（时长 %.1f 秒）",
                    (int) (seconds / 60), seconds % 60, name, seconds);
            JSONObject data = new JSONObject().put("Result", text);
            return new JSONObject().put("Response", new JSONObject().put("Data", data)).toString();
        } finally {
            audio.delete();
        }
    }
}
