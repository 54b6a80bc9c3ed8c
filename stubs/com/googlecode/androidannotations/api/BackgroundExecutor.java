package com.googlecode.androidannotations.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for Alipay's repackaged AndroidAnnotations BackgroundExecutor: runs a task on a worker thread. */
public class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
