package com.telbevik.android.sdk.analysis;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The page of the last page trace, whose url becomes the referrer of the next one.
 */
public interface MCAnalysisTraceHelper {

    @Nullable
    MCAnalysisEventPage getCurrentEventPage();

    void setCurrentEventPage(@NonNull MCAnalysisEventPage eventPage);
}
