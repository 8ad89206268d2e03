/*
 * Runs each submitted task off the calling thread on one shared cached pool, which starts threads
 * as needed and reuses idle ones.
 */
package com.hikvision.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共用线程池.
 */
public class ThreadPoolUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * 在线程池中执行任务.
     *
     * @param runnable 任务
     */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
