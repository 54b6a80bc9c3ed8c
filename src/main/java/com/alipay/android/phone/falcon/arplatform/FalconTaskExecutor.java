/*
 * Keeps one shared single-thread executor behind static synchronized methods. open creates it only
 * if none exists, close shuts it down and clears it, and execute runs a task on it between the
 * two.
 */
package com.alipay.android.phone.falcon.arplatform;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The AR engines' one worker thread, opened and closed with the facade. */
public class FalconTaskExecutor {
    private static ExecutorService executor;

    public static synchronized void open() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static synchronized void close() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * A task passed while closed is dropped silently; after close, tasks already queued still
     * finish.
     */
    public static synchronized void execute(Runnable task) {
        if (executor != null) {
            executor.execute(task);
        }
    }
}
