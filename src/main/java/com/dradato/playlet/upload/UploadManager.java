/*
 * Lets code that has no Context upload through the FileUploader built on BaseApplication's
 * instance; upload and uploadFile pass the same arguments straight through.
 */
package com.dradato.playlet.upload;

import com.dradato.playlet.BaseApplication;

import java.util.Map;

/**
 * Uploads from screens that hold no Context: the application's {@link FileUploader}.
 */
public class UploadManager {

    /**
     * Eager singleton, created when the class loads.
     */
    private static final UploadManager instance = new UploadManager();

    public static UploadManager getInstance() {
        return instance;
    }

    public void upload(String path, String dir, String name, String ext, Map<String, String> extra,
                       UploadCallback callback) {
        FileUploader.getInstance(BaseApplication.getInstance()).upload(path, dir, name, ext, extra, callback);
    }

    public void uploadFile(String path, String dir, String name, String ext, Map<String, String> extra,
                           UploadCallback callback) {
        upload(path, dir, name, ext, extra, callback);
    }
}
