/*
 * Lets global code adjust a view event builder, given the page the event belongs to.
 */
package com.telbevik.analysislibrary;

public interface MCAnalysisViewEventGlobalInterceptor {
    void intercept(MCAnalysisEventPage eventPage, MCAnalysisViewEventBuilder viewEventBuilder);
}
