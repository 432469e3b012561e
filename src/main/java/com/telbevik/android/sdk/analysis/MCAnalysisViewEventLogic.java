package com.telbevik.android.sdk.analysis;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Ties views to pages, so a view event is sent for the page that holds the view.
 */
public interface MCAnalysisViewEventLogic {

    void bindPage(@NonNull View rootView, @NonNull MCAnalysisEventPage page);

    void unBindPage(@NonNull View rootView);

    @Nullable
    MCAnalysisEventPage getAnalysisEventPage(@NonNull View view);

    void onViewEvent(@NonNull MCAnalysisViewEventBuilder builder);

    void setViewInterceptor(@NonNull View view, @Nullable MCAnalysisViewEventInterceptor interceptor);
}
