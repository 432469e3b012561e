/*
 * Supplies a shared TaskSchedulerContract through INSTANCE whose task mode is always NON_BLOCKING
 * and whose close does nothing.
 */
package com.telbevik.pop_mobile;

import kotlinx.coroutines.scheduling.TaskMode;

public final class NonBlockingTaskDispatcher implements TaskSchedulerContract {

    public static final NonBlockingTaskDispatcher INSTANCE = new NonBlockingTaskDispatcher();
    public static final TaskMode taskMode = TaskMode.NON_BLOCKING;

    @Override
    public void close() {
    }

    @Override
    public TaskMode getTaskMode() {
        return taskMode;
    }
}
