/*
 * Lazily creates, then returns, one shared sentinel page with id -1, kept in a static field.
 */
package com.telbevik.android.sdk.analysis;

class AnalysisGuard {

    public static MCAnalysisEventPage guardPage;

    public static MCAnalysisEventPage getGuardPage() {
        if (guardPage == null) {
            guardPage = new MCAnalysisEventPage(-1, "埋点页面哨兵");
        }
        return guardPage;
    }
}
