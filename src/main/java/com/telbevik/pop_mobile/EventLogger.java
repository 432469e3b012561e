/*
 * Defines a logging contract keyed by an image-pipeline ProducerContext and a tag. The info,
 * error, event and warning calls carry a message, a throwable or string extras. setEnabled,
 * isEnabled and clear manage per-tag state, and implementations decide what that state holds and
 * where output goes.
 */
package com.telbevik.pop_mobile;

import androidx.annotation.NonNull;

import com.facebook.imagepipeline.producers.ProducerContext;

import java.util.Map;

public interface EventLogger {
    void logInfo(@NonNull ProducerContext producerContext, @NonNull String tag, @NonNull String message);

    /**
     * Unlike the other methods, tag, error and extras here carry no non-null marking.
     */
    void logError(@NonNull ProducerContext producerContext, String tag, Throwable error, Map<String, String> extras);

    void logEvent(@NonNull ProducerContext producerContext, @NonNull String tag, Map<String, String> extras);

    void logWarning(@NonNull ProducerContext producerContext, @NonNull String tag, Map<String, String> extras);

    void setEnabled(@NonNull ProducerContext producerContext, @NonNull String tag, boolean enabled);

    void clear(@NonNull ProducerContext producerContext, @NonNull String tag);

    boolean isEnabled(@NonNull ProducerContext producerContext, @NonNull String tag);
}
