/*
 * Wires the analytics parts together from one MCAnalysisConfig and forwards calls to them. The
 * constructor builds AnalysisCore, registers the activity observer with the application, and
 * subscribes the core and the config's lifecycle listener to app enter and exit. It then builds
 * the view event and page logic centers, with the page logic sharing the view event logic. onEvent
 * runs the config's event interceptor with the current page before handing the event to the core's
 * background thread.
 */
package com.telbevik.android.sdk.analysis;

import android.app.Application;

import androidx.annotation.NonNull;

class Analysis {
    @NonNull
    public final AnalysisCore core;
    public final MCAnalysisConfig config;
    public final MCAnalysisViewEventLogic viewEventLogic;
    public final MCAnalysisPageLogic pageLogic;
    public final ActivityLifecycleObserver activityLifecycleObserver = new ActivityLifecycleObserver();

    public Analysis(@NonNull MCAnalysisConfig config) {
        this.config = config;
        Application application = config.application;
        core = new AnalysisCore(config);
        application.registerActivityLifecycleCallbacks(activityLifecycleObserver);
        // Both listeners get the same skipFirstStop value, chosen only by whether appId() returns
        // 1.
        if (config.paramNecessary.appId() == 1) {
            registerAppLifecycleListener(core, true);
            registerAppLifecycleListener(config.lifecycleListener, true);
        } else {
            registerAppLifecycleListener(core, false);
            registerAppLifecycleListener(config.lifecycleListener, false);
        }
        viewEventLogic = new AnalysisViewEventLogicCenter(config.viewEventGlobalInterceptor);
        // The config's page factory is wrapped so that annotation and interface lookups are used
        // when it is absent or returns null.
        pageLogic = new AnalysisPageLogicCenter(application, new AnalysisPageDefaultFactory(config.pageFactory), viewEventLogic);
    }

    public void onEvent(@NonNull MCAnalysisEventBuilder builder) {
        // Interceptors run first so they can see and change the builder before its event is
        // posted.
        config.eventInterceptor.intercept(pageLogic.getCurrentAnalysisEventPage(), builder);
        core.postEvent(builder.event);
    }

    public void registerAppLifecycleListener(AppLifecycleListener listener, boolean skipFirstStop) {
        activityLifecycleObserver.registerListener(listener, skipFirstStop);
    }

    public void registerAppLifecycleListener(AppLifecycleListener listener) {
        activityLifecycleObserver.addListener(listener);
    }

    public int currentEnv() {
        return config.env;
    }

    public MCAnalysisConfig getAnalysisConfig() {
        return config;
    }

    public MCAnalysisPageLogic getAnalysisPageLogic() {
        return pageLogic;
    }

    public MCAnalysisTraceHelper getAnalysisTraceHelper() {
        return config.traceHelper;
    }

    public MCAnalysisViewEventLogic getAnalysisViewEventLogic() {
        return viewEventLogic;
    }

    public void onViewEvent(@NonNull MCAnalysisViewEventBuilder builder) {
        viewEventLogic.onViewEvent(builder);
    }

    public void postRisk(boolean urgency) {
        // A new risk builder is made on each call; urgency travels with the message to the core's
        // thread.
        core.postRisk(EventFactory.createRiskBuilder(), urgency);
    }

    public void unRegisterAppLifecycleListener(AppLifecycleListener listener) {
        activityLifecycleObserver.removeListener(listener);
    }

}
