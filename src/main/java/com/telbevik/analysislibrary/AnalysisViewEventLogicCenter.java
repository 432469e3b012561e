/*
 * Stores an analysis page and a per-view interceptor as tags on Android views, and turns view
 * events into page events. bindPage, unBindPage and setViewInterceptor write the tags.
 * getAnalysisEventPage and the private getPage find the nearest page by climbing from a view
 * through its View parents. onViewEvent is the dispatch path: it locates the page while running
 * per-view interceptors, then the optional global interceptor, then copies the view event's fields
 * into a new event from that page and starts it.
 */
package com.telbevik.analysislibrary;

import com.telbevik.android.sdk.analysis.Log;

import android.view.View;
import android.view.ViewParent;

/**
 * 埋点中心实现类，流程如下:
 * <p>
 * 定位page --请设置page-> getPage
 * 过滤器过滤 - 调用全局统一配置的拦截器 -> onViewEvent
 * 填充埋点页面id
 * 埋点事件调用
 */
class AnalysisViewEventLogicCenter implements MCAnalysisViewEventLogic {

    /**
     * May be null; onViewEvent then skips the global interception step.
     */
    private final MCAnalysisViewEventGlobalInterceptor analysisViewEventGlobalInterceptor;

    AnalysisViewEventLogicCenter(MCAnalysisViewEventGlobalInterceptor analysisViewEventGlobalInterceptor) {
        this.analysisViewEventGlobalInterceptor = analysisViewEventGlobalInterceptor;
    }

    @Override
    public void bindPage(View absView, MCAnalysisEventPage analysisEventPage) {
        Log.debug("AnalysisViewEventLogicCenter bindPage 页面%s",analysisEventPage);
        absView.setTag(R.id.mc_id_analysis_page, analysisEventPage);
    }

    @Override
    public void unBindPage(View absView) {
        Log.debug("AnalysisViewEventLogicCenter unbindPage");
        absView.setTag(R.id.mc_id_analysis_page, null);
    }

    /**
     * Checks the view's own tag first, so the nearest bound page wins: if both a child layout and
     * the root hold a page, a lookup from inside the child returns the child's page. Recursion
     * stops at a parent that is not a View and then returns null.
     */
    @Override
    public MCAnalysisEventPage getAnalysisEventPage(View absView) {
        Object page = absView.getTag(R.id.mc_id_analysis_page);
        if (page instanceof MCAnalysisEventPage) {
            Log.debug("AnalysisViewEventLogicCenter getAnalysisEventPage 设置了page=%s",page);
            return (MCAnalysisEventPage) page;
        }
        ViewParent parent = absView.getParent();
        if (parent instanceof View) {
            Log.debug("AnalysisViewEventLogicCenter getAnalysisEventPage 从parent=%s开始重新找",parent);
            return getAnalysisEventPage((View) parent);
        }
        Log.debug("AnalysisViewEventLogicCenter getAnalysisEventPage 页面没找到");
        return null;
    }

    @Override
    public void setViewInterceptor(View absView, MCAnalysisViewEventInterceptor interceptor) {
        Log.debug("AnalysisViewEventLogicCenter setViewInterceptor");
        absView.setTag(R.id.mc_id_analysis_interceptor, interceptor);
    }

    @Override
    public void onViewEvent(MCAnalysisViewEventBuilder analysisViewEventBuilder) {

        // Used only for the elapsed-time debug log at the end.
        long start = System.nanoTime();

        View target = analysisViewEventBuilder.getTarget();
        // Interceptors run during this walk, so the builder may already be changed here, even when
        // no page is found and the method returns.
        MCAnalysisEventPage page = getPage(target, analysisViewEventBuilder);
        if (page == null) {
            Log.debug("AnalysisViewEventLogicCenter onViewEvent %s事件的页面没找到",analysisViewEventBuilder);
            return;
        }

        // 全局拦截器
        if (analysisViewEventGlobalInterceptor != null) {
            Log.debug("AnalysisViewEventLogicCenter onViewEvent page=%s 拦截前%s",page,analysisViewEventBuilder);
            // Runs after all per-view interceptors, so it sees their changes and decides the final
            // type, spm, params and extra.
            analysisViewEventGlobalInterceptor.intercept(page, analysisViewEventBuilder);
            Log.debug("AnalysisViewEventLogicCenter onViewEvent page=%s 拦截后%s",page,analysisViewEventBuilder);
        }

        // Only type, spm, params and extra are taken from the view event builder; anything else
        // comes from what newEventBuilder() presets.
        page.newEventBuilder()
                .type(analysisViewEventBuilder.getType())
                .spm(analysisViewEventBuilder.getSpm())
                .params(analysisViewEventBuilder.getParams())
                .extra(analysisViewEventBuilder.getExtra())
                .start();

        Log.debug("AnalysisViewEventLogicCenter onViewEvent %s事件已触发",analysisViewEventBuilder);

        long end = System.nanoTime();

        Log.debug("AnalysisViewEventLogicCenter onViewEvent 耗时%s(ns)",end-start);
    }

    /**
     * Same upward walk as getAnalysisEventPage, but at each visited view it first runs that view's
     * interceptor, if any. Interceptors therefore run from the target outward and stop at the view
     * holding the page: for target T inside layout L bound to page P, T's then L's interceptor
     * run, and interceptors above L never do.
     */
    private MCAnalysisEventPage getPage(View view, MCAnalysisViewEventBuilder builder) {
        if (view == null) {
            Log.debug("AnalysisViewEventLogicCenter getPage view是空的");
            return null;
        }

        Object interceptor = view.getTag(R.id.mc_id_analysis_interceptor);
        if (interceptor instanceof MCAnalysisViewEventInterceptor) {

            // 局部拦截器
            Log.debug("AnalysisViewEventLogicCenter getPage 拦截前%s",builder);
            ((MCAnalysisViewEventInterceptor) interceptor).intercept(builder);
            Log.debug("AnalysisViewEventLogicCenter getPage 拦截后%s",builder);
        }

        Object page = view.getTag(R.id.mc_id_analysis_page);
        if (page instanceof MCAnalysisEventPage) {
            Log.debug("AnalysisViewEventLogicCenter getPage 设置了page=%s",page);
            return (MCAnalysisEventPage) page;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            Log.debug("AnalysisViewEventLogicCenter getPage 从parent=%s开始重新找",parent);
            return getPage((View) parent, builder);
        }
        Log.debug("AnalysisViewEventLogicCenter getPage 页面没找到");
        return null;
    }
}
