/*
 * Keeps one page description per live Activity or Fragment, built at creation by the page factory.
 * It reports a page event each time a cached page starts while it is actually shown. It also links
 * pages into a trail: the URL of the last page reported becomes the referrer of every page created
 * afterwards. Constructing it registers its activity callback with the application, and that
 * callback drives all the hooks below.
 */
package com.telbevik.analysislibrary;

import com.telbevik.android.sdk.analysis.Log;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 页面逻辑中心
 */
class AnalysisPageLogicCenter implements MCAnalysisPageLogic {
    /**
     * Keyed by the page object itself; each entry holds a strong reference until onPageDestroy
     * removes it.
     */
    private final Map<Object, MCAnalysisEventPage> cache = new LinkedHashMap<>();
    private MCAnalysisPageFactory analysisPageFactory;
    /**
     * URL of the most recently reported page; it stays null until the first report.
     */
    private String lastUrl;

    AnalysisPageLogicCenter(Application application, MCAnalysisPageFactory analysisPageFactory,
                            MCAnalysisViewEventLogic analysisViewEventLogic) {
        application.registerActivityLifecycleCallbacks(new AnalysisPageLogicActivityCallback(this, analysisViewEventLogic));
        this.analysisPageFactory = analysisPageFactory;
    }

    /**
     * referrer是前一个页面的url
     *
     * @param pageObj 页面，一般是Activity/Fragment
     */
    @Override
    public void onPageCreate(@NonNull Object pageObj) {
        String canonicalName = pageObj.getClass().getCanonicalName();
        Log.debug("MCAnalysisPageLogic 页面%s onPageCreate", canonicalName);
        MCAnalysisEventPage analysisEventPage = analysisPageFactory.createAnalysisEventPage(pageObj);
        if (analysisEventPage != null) {
            // The referrer is fixed at creation. For example, if page A with url "a" has started,
            // a page created next gets referrer "a" even if page C starts before it does.
            analysisEventPage.referrer = this.lastUrl;
            cache.put(pageObj, analysisEventPage);
            Log.debug("MCAnalysisPageLogic 页面%s缓存成功%s", canonicalName, analysisEventPage);
        } else {
            Log.debug("MCAnalysisPageLogic 页面%s没有找到配置", canonicalName);
        }
    }

    @Override
    public void onPageStart(@NonNull Object pageObj) {
        long start = System.nanoTime();
        String canonicalName = pageObj.getClass().getCanonicalName();
        Log.debug("MCAnalysisPageLogic 页面%s onPageStart", canonicalName);
        MCAnalysisEventPage analysisEventPage = cache.get(pageObj);
        if (analysisEventPage != null) {
            // Activities always pass this check. A fragment passes only when isShown finds it
            // added, not hidden and with a VISIBLE view, so fragments that are merely started but
            // hidden report nothing.
            if (!(pageObj instanceof Fragment) || isShown((Fragment) pageObj)) {
                MCAnalysisEvent.Builder builder = analysisEventPage.newTraceEventBuilder();
                // A page that implements MCAnalysisPageParameterFactory can add spm, params and
                // extra to each event; a null result leaves the builder as it was.
                if (pageObj instanceof MCAnalysisPageParameterFactory) {
                    MCAnalysisPageParameterFactory.PageParameter param = ((MCAnalysisPageParameterFactory) pageObj).create();
                    if (param != null) {
                        builder.spm(param.spm).params(param.params).extra(param.extra);
                    }
                }
                builder.start();
                // Updated only after a reported start, so pages that are ignored or hidden never
                // become a referrer.
                this.lastUrl = analysisEventPage.url;
                Log.debug("MCAnalysisPageLogic 页面%s埋点%s正常，耗时%s(ns)",
                        canonicalName,
                        analysisEventPage,
                        System.nanoTime() - start);
            } else {
                Log.debug("MCAnalysisPageLogic 页面%s被忽略，因为Fragment.isVisible()==false", canonicalName);
            }
        } else {
            Log.debug("MCAnalysisPageLogic 页面%s被忽略，没找到相关页面配置", canonicalName);
        }
    }

    @Override
    public void onPageStop(@NonNull Object pageObj) {
        // Nothing is reported on stop, and the cache entry stays, so a later restart reports the
        // page again.
        Log.debug("MCAnalysisPageLogic 页面%s onPageStop", pageObj.getClass().getCanonicalName());

    }

    @Override
    public void onPageDestroy(@NonNull Object pageObj) {
        Log.debug("MCAnalysisPageLogic 页面%s onPageDestroy", pageObj.getClass().getCanonicalName());
        // Removing the entry here is what keeps the map from holding destroyed pages.
        cache.remove(pageObj);
    }

    @Override
    public MCAnalysisEventPage getAnalysisEventPage(@NonNull Object pageObj) {
        return cache.get(pageObj);
    }

    private static boolean isShown(Fragment fragment) {
        View view = fragment.getView();
        // The view is null before the fragment creates it and after it is destroyed, and either
        // case counts as not shown.
        return fragment.isAdded() && !fragment.isHidden() && view != null
                && view.getVisibility() == View.VISIBLE;
    }
}
