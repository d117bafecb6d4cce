/*
 * Exposes the server calls used by the app (opinion feedback, config, AI drawing and file upload)
 * on top of the submit, fetch and post methods inherited from DownloadTask. Each method wraps the
 * caller's callback and forwards the outcome. generateAiDraw first resizes the image on a
 * background executor, then hands the request to post. uploadFile goes through FileUploader and,
 * when the upload fails, shows the message in a dialog rather than through the callback. One
 * instance keeps the Context it was built with for its whole life.
 */
package com.dradato.playlet.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dradato.baseutils.utils.ToastUtils;
import com.fenvero.common.callback.ResultCallback;
import com.fenvero.common.handler.MainHandler;
import com.dradato.playlet.R;
import com.dradato.playlet.upload.FileUploader;
import com.dradato.playlet.upload.UploadCallback;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.Utils;

import com.dradato.playlet.common.log.util.AppLogger;

/**
 * 统一管理与API服务器的接口调用
 */
public class RemoteApiManager extends DownloadTask implements MainHandler {

    private static RemoteApiManager instance;

    private static final int MSG_TOAST = 0;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the instance, so the
     * first getInstance call has to come from a thread with a Looper, or construction throws.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MSG_TOAST is handled, and its obj is cast to String.
            if (msg.what == MSG_TOAST) {
                ToastUtils.show(context, (String) msg.obj);
            }
        }
    };

    /**
     * Only the first call's Context is kept; the Context passed in later calls is ignored.
     */
    public static RemoteApiManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteApiManager.class) {
                if (instance == null) {
                    instance = new RemoteApiManager(context);
                }
            }
        }
        return instance;
    }

    private RemoteApiManager(Context context) {
        // context is the field inherited from DownloadTask; it is used for the toast and for the
        // dialog button label.
        this.context = context;
    }

    /**
     * 提交反馈意见
     *
     * @param context         context
     * @param callback          回调
     */
    public void submitOpinion(Context context, String msg, String email, SubmitCallback callback) {
        // callback is used without a null check, so it has to be non-null.
        submit("opinion",msg, email, new DownloadCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(String error) {
                callback.onFailed(error);
            }
        },context);
    }

    public void getConfig(Context context, String appCode, String appVersion, ResultCallback callback) {
        // The wrapper forwards both outcomes unchanged to the caller's callback.
        fetch("Conf", appCode,appVersion, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String error) {
                callback.onFailed(error);
            }
        }, context);
    }

    public void generateAiDraw(Context context, String path, String postFix, ResultCallback callback) {
        // Resizing runs on the background executor so the caller is not blocked; the resized path
        // supplies both the file to send and its extension.
        BackgroundTasks.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String resizedPath = Utils.maximumResolutionOfOneSideOfAnImage(path);

                post(new Runnable() {
                    @Override
                    public void run() {
                        AppLogger.log(postFix+"."+FileUtil.getExtensionName(resizedPath));
                        submit("AIDraw", resizedPath, FileUtil.getExtensionName(resizedPath), new DownloadCallback() {
                            @Override
                            public void onError(String msg) {
                                // Unlike the other methods here, a null callback is allowed.
                                if (callback != null) {
                                    callback.onFailed(msg);
                                }
                            }

                            @Override
                            public void onSuccess(String uri) {
                                if (callback != null) {
                                    callback.onSuccess(uri);
                                }
                            }
                        }, context);
                    }
                });
            }
        });
    }

    public void uploadAndGetUrl(Context context, String path, String appCode, ResultCallback callback){
        // appCode becomes the serverId, and only onSuccess is overridden, so the caller hears only
        // about successful uploads.
        uploadFile(context, path, appCode, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }
        });
    }


    /**
     * 把文件并上传至服务器
     *
     * @param context  context
     * @param path     路径
     * @param serverId 服务Id
     * @param callback 回调
     */
    void uploadFile(Context context, String path, String serverId, ResultCallback callback) {
        // onProgress is left empty, so upload progress is dropped.
        FileUploader.getInstance(context).upload( path, serverId, "",new UploadCallback() {
            @Override
            public void onUploadFinish(boolean success, String msg, String data) {
                if (success) {
                    callback.onSuccess(data);
                } else {
                    // The context passed in must be an Activity or this cast throws. The dialog is
                    // skipped while the Activity is finishing, and on failure the ResultCallback is
                    // not called.
                    if (!((Activity) context).isFinishing()) {
                        // The button label is read from the manager's stored context, while the
                        // dialog itself uses the Context that was passed in.
                        new AlertDialog.Builder(context)
                                .setTitle(null)
                                .setMessage(msg)
                                .setPositiveButton(RemoteApiManager.this.context.getString(R.string.OK), null)
                                .show();
                    }
                }

            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }
}
