package com.telbevik.android.sdk.analysis;

import androidx.annotation.NonNull;

/**
 * Sees every view event with its page before it is sent.
 */
public interface MCAnalysisViewEventGlobalInterceptor {
    void intercept(@NonNull MCAnalysisEventPage page, @NonNull MCAnalysisViewEventBuilder builder);
}
