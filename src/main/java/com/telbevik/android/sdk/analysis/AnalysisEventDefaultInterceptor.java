/*
 * Runs a list of event interceptors in list order on the same page and builder, so later ones see
 * what earlier ones changed; a null list makes it do nothing.
 */
package com.telbevik.android.sdk.analysis;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

class AnalysisEventDefaultInterceptor implements MCAnalysisEventInterceptor {

    public List<MCAnalysisEventInterceptor> interceptors;

    public AnalysisEventDefaultInterceptor(@Nullable List<MCAnalysisEventInterceptor> interceptors) {
        this.interceptors = interceptors;
    }

    @Override
    public void intercept(@Nullable MCAnalysisEventPage currentPage, @NonNull MCAnalysisEventBuilder event) {
        if (interceptors != null) {
            for (MCAnalysisEventInterceptor interceptor : interceptors) {
                interceptor.intercept(currentPage, event);
            }
        }
    }
}
