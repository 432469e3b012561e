package com.telbevik.android.sdk.analysis;

import java.util.Map;

/**
 * Gets an event's params (or extra) map on the upload thread and may add to it in place.
 */
public interface MCAnalysisParamInterceptor {
    void intercept(Map<String, Object> params);
}
