/*
 * Provides two process-wide executors for background work, a bounded general pool and a two-thread
 * scheduled pool, whose threads are all named from one shared counter.
 */
package com.telbevik.android.sdk.mcsplitmonitor.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TPMUtils {
    private TPMUtils() {

    }

    private static final int CORE_POOL_SIZE = 2;
    private static final int MAXIMUM_POOL_SIZE = 5;
    private static final int KEEP_ALIVE = 2;

    /**
     * Capacity 5: with 2 core and 5 max threads, extra threads start only when this queue is full,
     * so at most 5 running plus 5 queued tasks fit and further submissions are silently discarded.
     */
    private static final BlockingQueue<Runnable> sWorkQueue = new LinkedBlockingQueue<>(5);
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // Shared by both executors, so thread names stay unique across them, starting at Task #1.
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "Task #" + mCount.getAndIncrement());
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    };

    // 有界队列，队列满时丢弃新任务
    public static final ExecutorService EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, sWorkQueue, sThreadFactory, new ThreadPoolExecutor.DiscardPolicy());

    public static final ScheduledExecutorService SCHEDULED_EXECUTOR = new ScheduledThreadPoolExecutor(
            CORE_POOL_SIZE, sThreadFactory, new ThreadPoolExecutor.DiscardPolicy());
}
