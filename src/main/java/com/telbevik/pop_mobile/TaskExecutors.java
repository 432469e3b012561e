/*
 * Supplies new thread pools sized from the processor count, and a shared executor that posts work
 * to the Android main thread.
 */
package com.telbevik.pop_mobile;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final int CORE_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the core size is 5 and the maximum is 9.
     */
    public static final int CORE_POOL_SIZE = CORE_COUNT + 1;
    public static final int MAX_POOL_SIZE = (CORE_COUNT * 2) + 1;
    public static final TaskExecutors INSTANCE = new TaskExecutors();
    public final Executor mainExecutor = new MainThreadExecutor((byte) 0);

    public static ExecutorService newThreadPool() {
        // Once the core threads are busy, new tasks wait in the unbounded LinkedBlockingQueue
        // rather than starting extra threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
        // Idle threads, core ones included, end after one second, so an unused pool keeps no
        // threads alive.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Executor getMainExecutor() {
        return INSTANCE.mainExecutor;
    }

    /** Runs each task on the main looper. */
    public static final class MainThreadExecutor implements Executor {
        public MainThreadExecutor() {
        }

        public MainThreadExecutor(byte x0) {
            // The byte argument is ignored; it only selects this overload.
            this();
        }

        @Override // java.util.concurrent.Executor
        public final void execute(Runnable command) {
            // A new main-looper Handler is made per call; the command runs later on the main
            // thread, never inline in the caller.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(command);
        }
    }
}
