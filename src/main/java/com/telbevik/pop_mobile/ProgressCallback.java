/*
 * Callback a task can poll through isCancelled and notify through onFinished when done.
 */
package com.telbevik.pop_mobile;

public interface ProgressCallback {

    boolean isCancelled();

    void onFinished();
}
