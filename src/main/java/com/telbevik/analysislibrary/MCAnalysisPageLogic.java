/*
 * Lifecycle callbacks for tracked page objects, plus a lookup of each page's MCAnalysisEventPage.
 */
package com.telbevik.analysislibrary;

public interface MCAnalysisPageLogic {

    void onPageCreate(Object pageObject);

    void onPageStart(Object pageObject);

    void onPageStop(Object pageObject);

    void onPageDestroy(Object pageObject);

    MCAnalysisEventPage getAnalysisEventPage(Object pageObject);

}
