/*
 * Binds views to MCAnalysisEventPage objects and looks them up, handles view events, and attaches
 * per-view MCAnalysisViewEventInterceptor instances.
 */
package com.telbevik.analysislibrary;

import android.view.View;

public interface MCAnalysisViewEventLogic {

    void bindPage(View view, MCAnalysisEventPage page);

    void unBindPage(View view);

    MCAnalysisEventPage getAnalysisEventPage(View view);

    void onViewEvent(MCAnalysisViewEventBuilder builder);

    void setViewInterceptor(View view, MCAnalysisViewEventInterceptor interceptor);

}
