package com.dradato.playlet.download;

/**
 * One music download: its key (the item's id), state and bytes so far.
 */
public class DownloadTask {

    public enum DownloadState {
        Waiting, Downloading, Paused, Finished, Failed
    }

    public String key;
    public String url;
    public String path;
    public DownloadState state = DownloadState.Waiting;
    public long downloadedSize;
    public long totalSize;

    public DownloadTask(String key, String url, String path) {
        this.key = key;
        this.url = url;
        this.path = path;
    }
}
