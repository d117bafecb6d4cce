/*
 * Sends a local file as a POST body to the server's upload endpoint and reports the URL the file
 * is served back from. The short upload overload takes the extension from the path and delegates
 * to the full one. The full one checks the file, builds the URL with dir, name, ext and any extra
 * query parameters, and enqueues the call on the shared OkHttp client. ProgressBody streams the
 * bytes and posts progress fractions. Every final result, success or failure, goes through finish,
 * which posts it to the main thread through the one main-looper Handler.
 */
package com.dradato.playlet.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dradato.playlet.billing.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;

/**
 * Uploads a local file to the server ({@code <base>upload}); the answer names the URL the file is
 * served back from. Results and progress come on the main thread.
 */
public class FileUploader {

    /**
     * Volatile so the double-checked locking in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile FileUploader instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FileUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (FileUploader.class) {
                if (instance == null) {
                    // The application context is kept so the long-lived singleton does not hold on
                    // to an activity; the passed context is used only when that is null. Only the
                    // first caller's context counts.
                    Context app = context.getApplicationContext();
                    instance = new FileUploader(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    private FileUploader(Context context) {
        this.context = context;
    }

    /** Uploads into the server folder {@code dir}, under {@code name} (or a new name when empty). */
    public void upload(String path, String dir, String name, UploadCallback callback) {
        String ext = "";
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // The dot must come after the last slash, so only the file name is searched: "/v/clip.mp4"
        // gives "mp4", "/v.d/clip" gives "" and "/v/clip." gives "".
        if (dot >= 0 && dot > path.lastIndexOf('/')) ext = path.substring(dot + 1);
        upload(path, dir, name, ext, null, callback);
    }

    /**
     * Uploads into the server folder {@code dir} as {@code name.ext}; {@code extra} fields (may be
     * null) go along as query parameters.
     */
    public void upload(String path, String dir, String name, String ext, Map<String, String> extra,
                       UploadCallback callback) {
        File file = path == null ? null : new File(path);
        // A null path, a folder or an absent file fails at once through finish, and no request is
        // made.
        if (file == null || !file.isFile()) {
            finish(callback, false, "文件不存在：" + path, null);
            return;
        }
        Request.Builder builder = ApiClient.newRequest(context, "upload");
        if (builder == null) {
            finish(callback, false, "no API_BASE_URL meta-data", null);
            return;
        }
        // The builder is built once only to read its URL and add parameters to it. An empty dir
        // becomes "files", and an empty name becomes a random UUID so each such upload gets its
        // own name.
        HttpUrl.Builder url = builder.build().url().newBuilder()
                .addQueryParameter("dir", dir == null || dir.isEmpty() ? "files" : dir)
                .addQueryParameter("name", name == null || name.isEmpty() ? UUID.randomUUID().toString() : name)
                .addQueryParameter("ext", ext == null ? "" : ext);
        if (extra != null) {
            // Extras are appended after the defaults, and OkHttp's addQueryParameter appends, so a
            // repeated key such as "dir" adds a second value instead of replacing the first.
            for (Map.Entry<String, String> e : extra.entrySet()) url.addQueryParameter(e.getKey(), e.getValue());
        }
        RequestBody body = new ProgressBody(file, callback);
        // Both callbacks run on OkHttp's worker threads and reach the caller only through finish.
        ApiClient.httpClient().newCall(builder.url(url.build()).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callback, false, "上传失败：" + e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody rb = response.body()) {
                    String text = rb == null ? "" : rb.string();
                    JSONObject json = new JSONObject(text);
                    // Success needs both an HTTP 2xx status and a JSON "code" of 200. If the data
                    // object or its url is missing, JSONException is thrown and reported as a
                    // failure. An empty or non-JSON body also fails to parse and ends in the
                    // catch.
                    if (response.isSuccessful() && json.optInt("code") == 200) {
                        finish(callback, true, json.optString("message"), json.getJSONObject("data").getString("url"));
                    } else {
                        finish(callback, false, json.optString("message", "上传失败"), null);
                    }
                } catch (IOException | JSONException e) {
                    finish(callback, false, "上传失败：" + e.getMessage(), null);
                }
            }
        });
    }

    private void finish(UploadCallback callback, boolean success, String msg, String url) {
        // A null callback turns every report into a no-op; otherwise the result is delivered on
        // the main thread.
        if (callback != null) mainHandler.post(() -> callback.onUploadFinish(success, msg, url));
    }

    /** The file's bytes, reporting the fraction sent. */
    private class ProgressBody extends RequestBody {
        private final File file;
        private final UploadCallback callback;

        ProgressBody(File file, UploadCallback callback) {
            this.file = file;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return MediaType.get("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long sent = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = Files.newInputStream(file.toPath())) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, n);
                    sent += n;
                    // The fraction of file.length() sent so far is posted after each chunk of up
                    // to 8192 bytes, so a 20000-byte file reports about 0.41, 0.82 and 1.0. An
                    // empty file posts nothing, and a total of 0 with bytes read reports 1.
                    float fraction = total > 0 ? (float) sent / total : 1f;
                    if (callback != null) mainHandler.post(() -> callback.onProgress(fraction));
                }
            }
        }
    }
}
