/*
 * Sends one analytics event per call: it builds a page from its id and URL, then starts a click or
 * an exposure event with the given spm and params.
 */
package com.telbevik.pop_mobile;

import com.telbevik.android.sdk.analysis.MCAnalysisEventPage;
import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder;

/**
 * The cashier's analytics: click and exposure events of a page, with the event's params.
 */
public class PayAnalytics {

    public static void trackClick(int pageId, String url, String spm, MCAnalysisParamBuilder params) {
        new MCAnalysisEventPage(pageId, url).newClickEventBuilder().spm(spm).params(params).start();
    }

    public static void trackView(int pageId, String url, String spm, MCAnalysisParamBuilder params) {
        new MCAnalysisEventPage(pageId, url).newExposureEventBuilder().spm(spm).params(params).start();
    }
}
