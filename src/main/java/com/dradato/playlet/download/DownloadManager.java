/*
 * Keeps one music download per item id in a process-wide singleton and tells registered listeners
 * about each change. download creates a task, announces it, checks the URL and hands the transfer
 * to DownloadUtil, whose callbacks update the task's state and sizes and notify the listeners
 * again. The instance's lock guards the task map and the listener list. Each notification iterates
 * a snapshot of the listeners, so a listener may add or replace listeners during a callback.
 */
package com.dradato.playlet.download;

import com.dradato.playlet.network.bean.BgMusicItem;
import com.dradato.playlet.utils.DownloadUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The music downloads by item id, and who listens to their progress.
 */
public class DownloadManager {

    public interface DownloadListener {
        void onTaskAdded(DownloadTask task);

        void onTaskWaiting(DownloadTask task);

        void onTaskProgress(DownloadTask task, float speed);

        void onTaskFailed(DownloadTask task, int errorCode, String errorMsg, String failedTs);

        void onTaskStateChanged(DownloadTask task);
    }

    private static final DownloadManager instance = new DownloadManager();

    /**
     * Keyed by String.valueOf(item.id), so a null id becomes the key "null"; LinkedHashMap keeps
     * the tasks in the order they were first added.
     */
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    private final List<DownloadListener> listeners = new ArrayList<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    public synchronized void addDownloadListener(DownloadListener listener) {
        // Null listeners and listeners that are already registered are ignored, so each listener
        // is called once per event.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** Makes {@code listener} the only listener; null removes them all. */
    public synchronized void setListener(DownloadListener listener) {
        listeners.clear();
        addDownloadListener(listener);
    }

    /** The download of this item, or null when it was never started. */
    public synchronized DownloadTask findTask(BgMusicItem item) {
        return item == null ? null : tasks.get(String.valueOf(item.id));
    }

    /**
     * Starts downloading the item into {@code dir} (as "<name>.mp3") unless it is already under
     * way or done; listeners hear each step on the main thread.
     */
    public synchronized DownloadTask download(BgMusicItem item, String dir) {
        String key = String.valueOf(item.id);
        DownloadTask existing = tasks.get(key);
        // Only a failed task is started again. A waiting, downloading, paused or finished task is
        // returned as it is, so a second call for a finished track does not download it again.
        if (existing != null && existing.state != DownloadTask.DownloadState.Failed) return existing;
        DownloadTask task = new DownloadTask(key, item.url, new File(dir, item.name + ".mp3").getAbsolutePath());
        // A restarted task replaces the failed one under the same key and keeps its place in the
        // map's order.
        tasks.put(key, task);
        for (DownloadListener l : listeners()) l.onTaskAdded(task);
        for (DownloadListener l : listeners()) l.onTaskWaiting(task);
        URL url;
        try {
            url = new URL(item.url);
        } catch (MalformedURLException e) {
            // A malformed URL still produces the added and waiting events first, then failed and
            // state-changed, and the failed task stays in the map.
            fail(task, e);
            return task;
        }
        DownloadUtil.get().download(url, dir, item.name + ".mp3", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                task.downloadedSize = file.length();
                task.totalSize = file.length();
                task.state = DownloadTask.DownloadState.Finished;
                for (DownloadListener l : listeners()) l.onTaskStateChanged(task);
            }

            @Override
            public void onDownloading(int progress) {
                if (task.state != DownloadTask.DownloadState.Downloading) {
                    task.state = DownloadTask.DownloadState.Downloading;
                    for (DownloadListener l : listeners()) l.onTaskStateChanged(task);
                }
                // Progress is stored as a percentage: totalSize is 100 and downloadedSize is the
                // reported value, so a progress of 42 reads as 42 of 100. The speed passed on is
                // always 0.
                task.totalSize = 100;
                task.downloadedSize = progress;
                for (DownloadListener l : listeners()) l.onTaskProgress(task, 0);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                fail(task, e);
            }
        });
        return task;
    }

    private void fail(DownloadTask task, Exception e) {
        // The error code is always -1 and the timestamp is the current local time as "yyyy-MM-dd
        // HH:mm:ss". onTaskFailed reaches every listener before onTaskStateChanged does.
        task.state = DownloadTask.DownloadState.Failed;
        String ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        for (DownloadListener l : listeners()) l.onTaskFailed(task, -1, e.getMessage(), ts);
        for (DownloadListener l : listeners()) l.onTaskStateChanged(task);
    }

    private synchronized List<DownloadListener> listeners() {
        return new ArrayList<>(listeners);
    }
}
