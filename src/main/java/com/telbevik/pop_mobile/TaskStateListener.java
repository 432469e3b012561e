/*
 * Adds to EventLogger callbacks for when a producer context starts, completes, fails or is
 * cancelled.
 */
package com.telbevik.pop_mobile;

import androidx.annotation.NonNull;

import com.facebook.imagepipeline.producers.ProducerContext;

public interface TaskStateListener extends EventLogger {
    void onCancelled(@NonNull ProducerContext context);

    void onCompleted(@NonNull ProducerContext context);

    void onFailed(@NonNull ProducerContext context, Throwable error);

    void onStarted(@NonNull ProducerContext context);
}
