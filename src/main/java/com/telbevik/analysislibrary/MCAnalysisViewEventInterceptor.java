/*
 * Lets code adjust a view event builder for a single view.
 */
package com.telbevik.analysislibrary;

public interface MCAnalysisViewEventInterceptor {
    void intercept(MCAnalysisViewEventBuilder viewEventBuilder);
}
