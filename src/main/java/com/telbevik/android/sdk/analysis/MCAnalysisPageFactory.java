package com.telbevik.android.sdk.analysis;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Maps an Activity or Fragment to its page; null when it is not a traced page.
 */
public interface MCAnalysisPageFactory {
    @Nullable
    MCAnalysisEventPage createAnalysisEventPage(@NonNull Object page);
}
