package com.dradato.playlet.data;

import android.content.Context;

import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.upload.FileUploader;
import com.dradato.playlet.upload.UploadCallback;
import com.fenvero.common.callback.ResultCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sends submissions to and fetches settings from the app's server (base of RemoteApiManager).
 * A submission whose first value names a local file uploads that file (the second value is its
 * extension) and answers with the file's URL; any other submission sends the two values as text.
 */
public class DownloadTask {

    protected Context context;

    /** Outcome of a submission or a file download. */
    public interface DownloadCallback {
        default void onSuccess() {
        }

        /** The answer (an uploaded file's URL, or the server's reply); goes on to onSuccess(). */
        default void onSuccess(String data) {
            onSuccess();
        }

        default void onError(String error) {
        }
    }

    public interface SubmitCallback {
        void onSuccess();

        default void onFailed(String error) {
        }
    }

    protected void submit(String kind, String value, String extra, DownloadCallback callback, Context context) {
        if (value != null && new File(value).isFile()) {
            FileUploader.getInstance(context).upload(value, kind, UUID.randomUUID().toString(), extra, null,
                    new UploadCallback() {
                        @Override
                        public void onUploadFinish(boolean success, String msg, String data) {
                            if (success) callback.onSuccess(data);
                            else callback.onError(msg);
                        }

                        @Override
                        public void onProgress(float progress) {
                        }
                    });
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("content", value);
        params.put("contact", extra);
        ApiClient.request(context, kind, params, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String error) {
                callback.onError(error);
            }
        });
    }

    protected void fetch(String kind, String appCode, String appVersion, ResultCallback callback, Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_code", appCode);
        params.put("app_version", appVersion);
        ApiClient.request(context, kind, params, callback);
    }
}
