/*
 * Links page events into a trail by remembering the page of the last type-1 event. When the next
 * type-1 event comes from a different page, it copies the remembered page's url into the new
 * page's referrer and adds the session id. The stored page is cleared on app exit, so the first
 * page after re-entry starts with no referrer.
 */
package com.telbevik.android.sdk.analysis;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class AnalysisEventTraceInterceptor implements MCAnalysisEventInterceptor, AppLifecycleListener, MCAnalysisTraceHelper {
    public MCAnalysisEventPage currentEventPage;

    @Override
    public void intercept(@Nullable MCAnalysisEventPage currentPage, @NonNull MCAnalysisEventBuilder event) {
        // Events of any other type pass through unchanged.
        if (event.getType() != 1) {
            return;
        }
        MCAnalysisEventPage lastAnalysisEventPage = event.getAnalysisEventPage();
        if (lastAnalysisEventPage == null) {
            Log.debug("这个页面埋点%s使用了过时的api，建议修正!!!", event);
            return;
        }
        // Pages are compared by identity. Example: A then B sets the referrer of both B and the
        // event to A.url; the very first page is only stored, and a repeat A right after A only
        // logs.
        if (currentEventPage != lastAnalysisEventPage) {
            if (currentEventPage != null) {
                lastAnalysisEventPage.referrer = currentEventPage.url;
                event.referrer(currentEventPage.url);
                event.session_id(MCAnalysisEventPage.session_id);
            }
            setCurrentEventPage(lastAnalysisEventPage);
        } else {
            Log.debug("这个页面《%s》进行了多次《页面浏览事件》埋点！！！如果是下拉刷新造成的第二次请求此类可忽略", lastAnalysisEventPage);
        }
    }

    @Nullable
    @Override
    public MCAnalysisEventPage getCurrentEventPage() {
        return currentEventPage;
    }

    @Override
    public void setCurrentEventPage(@NonNull MCAnalysisEventPage eventPage) {
        currentEventPage = eventPage;
    }

    @Override
    public void onAppEnter() {
    }

    @Override
    public void onAppExit() {
        currentEventPage = null;
    }
}
