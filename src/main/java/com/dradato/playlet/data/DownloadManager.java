/*
 * Downloads one URL into dir/fileName through DownloadUtil and reports either the saved file's
 * absolute path or an error message to a DownloadTask.DownloadCallback.
 */
package com.dradato.playlet.data;

import com.dradato.playlet.utils.DownloadUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Saves one remote file into a folder (through DownloadUtil) and says when it is done.
 */
public class DownloadManager {

    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void download(String url, String dir, String fileName, DownloadTask.DownloadCallback callback) {
        URL address;
        try {
            address = new URL(url);
        } catch (MalformedURLException e) {
            callback.onError(e.getMessage());
            return;
        }
        DownloadUtil.get().download(address, dir, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // onSuccess(String) goes on to onSuccess() unless the callback overrides it.
                callback.onSuccess(file.getAbsolutePath());
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                callback.onError(e.getMessage());
            }
        });
    }
}
