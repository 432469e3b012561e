/*
 * One shared single-thread executor. Tasks submitted to background run one after another in
 * submission order, never in parallel.
 */
package com.telbevik.pop_mobile;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the device-token rounds off the main thread, one at a time.
 */
public final class TaskExecutor {
    public static final Executor background = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }
}
