/*
 * Callback that receives the event parameter map to inspect or modify it.
 */
package com.telbevik.analysislibrary;

import java.util.Map;

public interface MCAnalysisParamInterceptor {
    void intercept(Map<String, Object> param);
}
