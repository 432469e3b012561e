package com.telbevik.android.sdk.analysis;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Page bookkeeping driven by the Activity and Fragment lifecycles.
 */
public interface MCAnalysisPageLogic {

    void onPageCreate(@NonNull Object page);

    void onPageStart(@NonNull Object page);

    void onPageTrace(@NonNull Object page);

    void onPageStop(@NonNull Object page);

    void onPageDestroy(@NonNull Object page);

    @Nullable
    MCAnalysisEventPage getAnalysisEventPage(@NonNull Object page);

    @Nullable
    MCAnalysisEventPage getCurrentAnalysisEventPage();
}
