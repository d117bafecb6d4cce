/*
 * Fetches a URL with the shared OkHttp client and streams the body into dir/fileName, creating the
 * folder when needed. The listener hears only through main-thread posts: percent steps while bytes
 * arrive, then either one success with the file or one failure with the exception. On failure the
 * target file is deleted.
 */
package com.dradato.playlet.utils;

import android.os.Handler;
import android.os.Looper;

import com.dradato.playlet.billing.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a folder under a given name. Progress, success and failure are reported on
 * the main thread.
 */
public class DownloadUtil {

    private static final DownloadUtil instance = new DownloadUtil();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadUtil get() {
        return instance;
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /** Percent done, 0..100. */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    public void download(URL url, String dir, String fileName, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // The listener is called without a null check, so it must not be null.
        ApiClient.httpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onDownloadFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File folder = new File(dir);
                File target = new File(folder, fileName);
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body is turned into an IOException, so it
                    // takes the same delete-and-fail path as a write error.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    if (!folder.isDirectory() && !folder.mkdirs()) {
                        throw new IOException("cannot create " + folder);
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    // Opening the FileOutputStream replaces any file already at that name.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // The percent is an integer and is posted only when it changes. With a
                            // total of 1,000,000 bytes, 8192 bytes give 0 and 16384 give 1, so
                            // there are about 101 posts at most. An unknown length (contentLength
                            // -1) keeps it at 0 for the whole download.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                mainHandler.post(() -> listener.onDownloading(percent));
                            }
                        }
                    }
                    mainHandler.post(() -> listener.onDownloadSuccess(target));
                } catch (IOException e) {
                    // Removes the partial file; if the failure came before writing, it also
                    // removes a file already at that name.
                    target.delete();
                    mainHandler.post(() -> listener.onDownloadFailed(e));
                }
            }
        });
    }
}
