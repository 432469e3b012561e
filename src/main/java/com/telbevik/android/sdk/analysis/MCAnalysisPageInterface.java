package com.telbevik.android.sdk.analysis;

/**
 * A page that describes itself instead of carrying the MCAnalysisPage annotation.
 */
public interface MCAnalysisPageInterface {
    MCAnalysisEventPage getAnalysisEventPage();
}
