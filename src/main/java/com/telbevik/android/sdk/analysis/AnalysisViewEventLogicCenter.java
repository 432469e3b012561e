/*
 * Links views to analysis pages through view tags and turns view events into page events. bindPage
 * and unBindPage set or clear the page tag on a root view. findPage and getAnalysisEventPage walk
 * from a view up through its parents until they reach a view carrying that tag. onViewEvent finds
 * the page for the event's target and lets the per-view interceptors met on the way, then the
 * global interceptor, change the event. Finally it copies the event's fields into a new event
 * built from the page.
 */
package com.telbevik.android.sdk.analysis;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class AnalysisViewEventLogicCenter implements MCAnalysisViewEventLogic {

    /**
     * Only gates logging.
     */
    public boolean logEnabled = false;
    /**
     * May be null; onViewEvent then skips the global interception step.
     */
    public final MCAnalysisViewEventGlobalInterceptor globalInterceptor;
    public AnalysisViewEventLogicCenter(MCAnalysisViewEventGlobalInterceptor interceptor) {
        this.globalInterceptor = interceptor;
    }

    @Override
    public void bindPage(@NonNull View rootView, @NonNull MCAnalysisEventPage page) {
        if (logEnabled) {
            Log.debug("AnalysisViewEventLogicCenter bindPage 页面%s", page);
        }
        // A later bind on the same view replaces the earlier page.
        rootView.setTag(R.id.mc_id_analysis_page, page);
    }

    @Override
    public void unBindPage(@NonNull View rootView) {
        if (logEnabled) {
            Log.debug("AnalysisViewEventLogicCenter unbindPage");
        }
        // A null tag fails the instanceof check in the lookups, so they pass this view and keep
        // climbing.
        rootView.setTag(R.id.mc_id_analysis_page, null);
    }

    @Nullable
    public final MCAnalysisEventPage findPage(@Nullable View view, @NonNull MCAnalysisViewEventBuilder analysisViewEventBuilder) {
        if (view == null) {
            if (logEnabled) {
                Log.debug("AnalysisViewEventLogicCenter getPage view是空的");
            }
            return null;
        }
        Object tag = view.getTag(R.id.mc_id_analysis_interceptor);
        if (tag instanceof MCAnalysisViewEventInterceptor) {
            if (logEnabled) {
                Log.debug("AnalysisViewEventLogicCenter getPage 拦截前%s", analysisViewEventBuilder);
            }
            ((MCAnalysisViewEventInterceptor)tag).intercept(analysisViewEventBuilder);
            if (logEnabled) {
                Log.debug("AnalysisViewEventLogicCenter getPage 拦截后%s", analysisViewEventBuilder);
            }
        }
        // Checked after the interceptor so the view holding the page can still adjust the event.
        Object page = view.getTag(R.id.mc_id_analysis_page);
        if (page instanceof MCAnalysisEventPage) {
            if (logEnabled) {
                Log.debug("AnalysisViewEventLogicCenter getPage 设置了page=%s", page);
            }
            return (MCAnalysisEventPage) page;
        }
        // Stops at the first parent that is not a View and returns null.
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            if (logEnabled) {
                Log.debug("AnalysisViewEventLogicCenter getPage 从parent=%s开始重新找", parent);
            }
            return findPage((View) parent, analysisViewEventBuilder);
        } else {
            if (logEnabled) {
                Log.debug("AnalysisViewEventLogicCenter getPage 页面没找到");
            }
            return null;
        }
    }

    @Nullable
    @Override
    public MCAnalysisEventPage getAnalysisEventPage(@NonNull View view) {
        // Same climb as findPage, but no interceptors run, so this only reads.
        Object page = view.getTag(R.id.mc_id_analysis_page);
        if (page instanceof MCAnalysisEventPage) {
            if (logEnabled) {
                Log.debug("AnalysisViewEventLogicCenter getAnalysisEventPage 设置了page=%s", page);
            }
            return (MCAnalysisEventPage) page;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            if (logEnabled) {
                Log.debug("AnalysisViewEventLogicCenter getAnalysisEventPage 从parent=%s开始重新找", parent);
            }
            return getAnalysisEventPage((View) parent);
        } else {
            if (logEnabled) {
                Log.debug("AnalysisViewEventLogicCenter getAnalysisEventPage 页面没找到");
            }
            return null;
        }
    }

    @Override
    public void onViewEvent(@NonNull MCAnalysisViewEventBuilder builder) {
        long startTime = System.nanoTime();
        // The lookup also runs the per-view interceptors, so the builder may already be changed
        // when it returns.
        MCAnalysisEventPage page = findPage(builder.getTarget(), builder);
        if (page == null) {
            if (logEnabled) {
                Log.debug("AnalysisViewEventLogicCenter onViewEvent %s事件的页面没找到", builder);
            }
            return;
        }
        // The global interceptor runs after all per-view ones and receives the resolved page.
        if (globalInterceptor != null) {
            if (logEnabled) {
                Log.debug("AnalysisViewEventLogicCenter onViewEvent page=%s 拦截前%s", page, builder);
            }
            globalInterceptor.intercept(page, builder);
            if (logEnabled) {
                Log.debug("AnalysisViewEventLogicCenter onViewEvent page=%s 拦截后%s", page, builder);
            }
        }
        // Fields are read after all interception, so the page event carries the final values.
        page.newEventBuilder().type(builder.getType()).spm(builder.getSpm()).xpath(builder.getXpath())
                .daq_mode(builder.getDaq_mode()).session_id(builder.getSession_id()).refer_id(builder.getRefer_id())
                .params(builder.getParams()).extra(builder.getExtra()).start();
        if (logEnabled) {
            Log.debug("AnalysisViewEventLogicCenter onViewEvent %s事件已触发", builder);
            Log.debug("AnalysisViewEventLogicCenter onViewEvent 耗时%s(ns)", System.nanoTime() - startTime);
        }
    }


    @Override
    public void setViewInterceptor(@NonNull View view, @Nullable MCAnalysisViewEventInterceptor interceptor) {
        if (logEnabled) {
            Log.debug("AnalysisViewEventLogicCenter setViewInterceptor");
        }
        // Passing null clears it, since findPage ignores a tag that is not an interceptor.
        view.setTag(R.id.mc_id_analysis_interceptor, interceptor);
    }
}
