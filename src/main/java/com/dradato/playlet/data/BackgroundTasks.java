/*
 * Hands background jobs to the shared AppExecutor; the single instance's execute and the static
 * getExecutor both reach the same executor, so callers may use either.
 */
package com.dradato.playlet.data;

import com.fenvero.common.executor.AppExecutor;

import java.util.concurrent.Executor;

/**
 * The app's worker pool for background jobs (the shared AppExecutor).
 */
public class BackgroundTasks {

    private static final BackgroundTasks INSTANCE = new BackgroundTasks();

    public static BackgroundTasks getInstance() {
        return INSTANCE;
    }

    public static Executor getExecutor() {
        return AppExecutor.getInstance();
    }

    public void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }
}
