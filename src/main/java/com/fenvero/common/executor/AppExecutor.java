/*
 * Process-wide thread pool, created on the first getInstance call through a holder class.
 */
package com.fenvero.common.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppExecutor extends ThreadPoolExecutor {
    private static class InstanceHolder {
        private final static AppExecutor instance = new AppExecutor();
    }

    public static AppExecutor getInstance() {
        return InstanceHolder.instance;
    }

    private AppExecutor() {
        // With 8 processors there are 16 core threads and at most 400. Extra threads start only
        // once 1000 tasks are queued; past that, execute throws RejectedExecutionException.
        super(Runtime.getRuntime().availableProcessors() * 2, Runtime.getRuntime().availableProcessors() * 50,
                60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(1000), new AbortPolicy());
    }
}
