/*
 * Keeps one analysis page object for each live activity or fragment, made by the page factory on
 * create and removed on destroy. The constructor registers an activity lifecycle callback built
 * around this instance, and from then on the lifecycle callbacks drive all the page methods.
 * onPageTrace marks the looked-up page as current. If that page is active, it also sends a trace
 * event, which the component itself can fill when it supplies page parameters.
 */
package com.telbevik.android.sdk.analysis;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

class AnalysisPageLogicCenter implements MCAnalysisPageLogic {

    /**
     * Only gates logging; the activity callback built in the constructor has its own flag.
     */
    public boolean logEnabled = false;
    /**
     * Consulted on every create; a null result means the component has no configuration and is not
     * stored.
     */
    @NonNull
    public MCAnalysisPageFactory pageFactory;
    /**
     * Keyed by the activity or fragment object itself, so a component created twice keeps only its
     * latest page.
     */
    public final Map<Object, MCAnalysisEventPage> pages = new LinkedHashMap<>();
    /**
     * Set on each trace of a stored page, even an inactive one, and not cleared on destroy.
     */
    public MCAnalysisEventPage currentPage;

    public AnalysisPageLogicCenter(@NonNull Application application, @NonNull MCAnalysisPageFactory pageFactory, @Nullable MCAnalysisViewEventLogic viewEventLogic) {
        // Building this object is enough to track every activity created afterwards; activities
        // created before registration are not reported.
        application.registerActivityLifecycleCallbacks(new AnalysisPageLogicActivityCallback(this, viewEventLogic));
        this.pageFactory = pageFactory;
    }

    @Override
    public void onPageCreate(@NonNull Object page) {
        String selfName = page.getClass().getCanonicalName();
        if (logEnabled) {
            Log.debug("MCAnalysisPageLogic 页面%s onPageCreate", selfName);
        }
        MCAnalysisEventPage analysisEventPage = pageFactory.createAnalysisEventPage(page);
        if (analysisEventPage != null) {
            pages.put(page, analysisEventPage);
            if (logEnabled) {
                Log.debug("MCAnalysisPageLogic 页面%s缓存成功%s", selfName, analysisEventPage);
            }
        } else {
            if (logEnabled) {
                Log.debug("MCAnalysisPageLogic 页面%s没有找到配置", selfName);
            }
        }
    }

    @Override
    public void onPageDestroy(@NonNull Object page) {
        if (logEnabled) {
            Log.debug("MCAnalysisPageLogic 页面%s onPageDestroy", page.getClass().getCanonicalName());
        }
        // Removing an absent key does nothing, so unconfigured pages need no check.
        pages.remove(page);
    }

    @Override
    public void onPageStart(@NonNull Object page) {
        if (logEnabled) {
            Log.debug("MCAnalysisPageLogic 页面%s onPageStart", page.getClass().getCanonicalName());
        }
    }

    @Override
    public void onPageStop(@NonNull Object page) {
        if (logEnabled) {
            Log.debug("MCAnalysisPageLogic 页面%s onPageStop", page.getClass().getCanonicalName());
        }
    }

    @Override
    public void onPageTrace(@NonNull Object page) {
        // Used only to log the time spent.
        long startTime = System.nanoTime();
        String selfName = page.getClass().getCanonicalName();
        MCAnalysisEventPage eventPage = pages.get(page);
        if (eventPage == null) {
            if (logEnabled) {
                Log.debug("MCAnalysisPageLogic 页面%s被忽略，没找到相关页面配置", selfName);
            }
            return;
        }
        // Set before the active check, so an inactive page still becomes the current one.
        currentPage = eventPage;
        if (!eventPage.active) {
            if (logEnabled) {
                Log.debug("MCAnalysisPageLogic 页面%s被忽略，自动化页面埋点关闭了", selfName);
            }
            return;
        }
        MCAnalysisEventBuilder analysisEventBuilder = eventPage.newTraceEventBuilder();
        // The component can supply spm, params and extra itself; a null result leaves the trace
        // builder unchanged.
        if (page instanceof MCAnalysisPageParameterFactory) {
            MCAnalysisPageParameterFactory.PageParameter pageParameter = ((MCAnalysisPageParameterFactory) page).create();
            if (pageParameter != null) {
                analysisEventBuilder.spm(pageParameter.spm).params(pageParameter.params).extra(pageParameter.extra);
            }
        }
        analysisEventBuilder.start();
        if (logEnabled) {
            Log.debug("MCAnalysisPageLogic 页面%s 自动埋点%s正常，耗时%s(ns)", selfName, eventPage, System.nanoTime() - startTime);
        }
    }

    @Override
    @Nullable
    public MCAnalysisEventPage getAnalysisEventPage(@NonNull Object page) {
        // Null for components never created, created without configuration, or already destroyed.
        return pages.get(page);
    }

    @Nullable
    @Override
    public MCAnalysisEventPage getCurrentAnalysisEventPage() {
        return currentPage;
    }
}
