/*
 * Turns an arbitrary page object into its MCAnalysisEventPage details.
 */
package com.telbevik.analysislibrary;

public interface MCAnalysisPageFactory {

    MCAnalysisEventPage createAnalysisEventPage(Object pageObject);

}
