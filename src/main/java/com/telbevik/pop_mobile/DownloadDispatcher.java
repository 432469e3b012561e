/*
 * Routes okdownload progress events for each DownloadTask through a per-task TaskState kept in
 * taskStates. infoReady obtains a state bound to the task's DownloadInfo through addAndGetModel,
 * fetchProgress and blockEnd look it up again through getOrRecoverModel, and onTaskEnd fetches it
 * through removeOrCreate. Each event goes first to the optional interceptor; if that returns true
 * the event stops there, and otherwise the optional progressListener receives it. The interceptor
 * and listener fields are shared by all tasks, and only onTaskEnd is synchronized.
 */
package com.telbevik.pop_mobile;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;

public class DownloadDispatcher<T extends DownloadDispatcher.TaskState> implements CallbackAssist {
    /**
     * One TaskState per task, created by the factory passed to the constructor.
     */
    public final ModelHandler<T> taskStates;

    public DispatchInterceptor interceptor;
    public ProgressListener progressListener;

    public DownloadDispatcher(ModelHandler.ModelCreator<T> factory) {
        this.taskStates = new ModelHandler<>(factory);
    }

    /**
     * Reports a finished block together with that block's DownloadBlock taken from the state's
     * bound info.
     */
    public void blockEnd(DownloadTask task, int blockIndex) {
        @SuppressWarnings("unchecked")
        final TaskState taskState = taskStates.getOrRecoverModel(task, task.getInfo());
        // With no state for the task, nothing is dispatched.
        if (taskState == null) return;

        if (interceptor != null && interceptor.dispatchBlockEnd(task, blockIndex, taskState)) {
            return;
        }
        if (progressListener != null) {
            progressListener.blockEnd(task, blockIndex, taskState.info.getBlock(blockIndex));
        }
    }

    /**
     * currentOffset is treated as an increment: it is added both to the block's stored offset and
     * to totalLength.
     */
    public void fetchProgress(DownloadTask task, int blockIndex, long currentOffset) {
        @SuppressWarnings("unchecked")
        final TaskState taskState = taskStates.getOrRecoverModel(task, task.getInfo());
        if (taskState == null)  return;

        final SparseArray<Long> blockProgress = taskState.blockProgress;
        // blockIndex must be one that bindInfo seeded. For example, block 1 at 400 with
        // totalLength 1000 and a call with 100 stores 500 and raises totalLength to 1100.
        long newOffset = blockProgress.get(blockIndex).longValue() + currentOffset;

        blockProgress.put(blockIndex, newOffset);
        taskState.totalLength += currentOffset;

        // Counters are updated before the interceptor runs, so even an intercepted event is
        // counted and the interceptor sees the new totals.
        if (interceptor != null && interceptor.dispatchFetchProgress(task, blockIndex, currentOffset, taskState)) {
            return;
        }
        if (progressListener != null) {
            // The listener gets the block's running offset (500 in the example), not the
            // increment, and then the task's running total.
            progressListener.progressBlock(task, blockIndex, newOffset);
            progressListener.progress(task, taskState.totalLength);
        }
    }

    public void infoReady(DownloadTask task, DownloadInfo info, boolean fromBreakpoint) {
        // The state comes from addAndGetModel with the fresh info, and unlike the block and
        // progress handlers there is no null check before dispatch.
        final TaskState taskState = taskStates.addAndGetModel(task, info);

        if (interceptor != null && interceptor.dispatchInfoReady(task, info, fromBreakpoint, taskState)) {
            return;
        }
        if (progressListener != null) {
            progressListener.infoReady(task, info, fromBreakpoint, taskState);
        }
    }

    /**
     * Synchronized, so two end events for tasks on different threads are dispatched one at a time.
     */
    public synchronized void onTaskEnd(DownloadTask task, EndCause cause,
                                       @Nullable Exception realCause) {
        final TaskState taskState = taskStates.removeOrCreate(task, task.getInfo());

        if (interceptor != null && interceptor.dispatchTaskEnd(task, cause, realCause, taskState)) {
            return;
        }
        if (progressListener != null) {
            progressListener.taskEnd(task, cause, realCause, taskState);
        }
    }

    public void setInterceptor(@NonNull DispatchInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setProgressListener(@NonNull ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void setAlwaysCallback(boolean alwaysCallback) {
        // Delegates to taskStates, which owns that behaviour.
        taskStates.setAlwaysCallback(alwaysCallback);
    }

    public interface DispatchInterceptor {
        /**
         * called from {@link DownloadDispatcher#blockEnd(DownloadTask, int)}.
         *
         * @return true represents intercept
         */
        boolean dispatchBlockEnd(DownloadTask task, int index, TaskState state);

        /**
         * called from {@link DownloadDispatcher#fetchProgress(DownloadTask, int, long)}.
         *
         * @return true represents intercept
         */
        boolean dispatchFetchProgress(@NonNull DownloadTask task, int index, long increaseBytes,
                  @NonNull TaskState state);

        /**
         * called from {@link DownloadDispatcher#infoReady(DownloadTask, DownloadInfo, boolean)}.
         *
         * @return true represents intercept
         */
        boolean dispatchInfoReady(DownloadTask task, @NonNull DownloadInfo info,
                  boolean fromBreakpoint, @NonNull TaskState state);

        boolean dispatchTaskEnd(DownloadTask task, EndCause cause,
                                       @Nullable Exception realCause, @NonNull TaskState state);
    }

    public interface ProgressListener {
        /**
         * called from {@link DownloadDispatcher#blockEnd(DownloadTask, int)}.
         */
        void blockEnd(DownloadTask task, int index, DownloadBlock info);

        /**
         * called from {@link DownloadDispatcher#infoReady(DownloadTask, DownloadInfo, boolean)}.
         */
        void infoReady(DownloadTask task, @NonNull DownloadInfo info,
                                boolean fromBreakpoint, @NonNull TaskState state);

        /**
         * called from {@link DownloadDispatcher#fetchProgress(DownloadTask, int, long)}.
         */
        void progressBlock(DownloadTask task, int index, long increaseBytes);

        /**
         * called from {@link DownloadDispatcher#fetchProgress(DownloadTask, int, long)}, right after
         * {@link #progressBlock(DownloadTask, int, long)}.
         */
        void progress(DownloadTask task, long increaseProgresses);

        /**
         * called from {@link DownloadDispatcher#onTaskEnd(DownloadTask, EndCause, Exception)}.
         */
        void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception realCause,
                                       @NonNull TaskState state);

    }

    /**
     * Per-task progress snapshot: the bound info, a running byte total and each block's running
     * offset keyed by block index.
     */
    public static class TaskState implements ModelHandler.ListenerModel {
        public DownloadInfo info;
        public long totalLength;

        public SparseArray<Long> blockProgress;

        public final int id;

        public TaskState(int id) {
            this.id = id;
        }

        @Override
        public void bindInfo(@NonNull DownloadInfo info) {
            this.info = info;
            // Starts from the info's total offset, so a resumed task continues from the bytes it
            // already has.
            this.totalLength = info.getTotalOffset();

            final SparseArray<Long> blockProgress = new SparseArray<>();
            // Seeds each block with its current offset; with two blocks at 300 and 200 the map
            // becomes {0:300, 1:200}.
            for (int i = 0; i < info.getBlockCount(); i++) {
                blockProgress.put(i, info.getBlock(i).getCurrentOffset());
            }
            this.blockProgress = blockProgress;
        }

        @Override
        public int getId() {
            return this.id;
        }
    }
}
