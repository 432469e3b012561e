package com.telbevik.android.sdk.analysis;

import androidx.annotation.NonNull;

/**
 * Set on a view; fills in (spm, params …) the events of that view and of the views inside it.
 */
public interface MCAnalysisViewEventInterceptor {
    void intercept(@NonNull MCAnalysisViewEventBuilder builder);
}
