/*
 * Process-wide entry point for the analysis library. init builds the single instance once from an
 * MCAnalysisConfig, wiring an AnalysisCore for event delivery, a view-event logic center, and a
 * page logic center that shares that view logic; getInstance then hands it out. Events started
 * from MCAnalysisEvent arrive through onEvent, and view events through onViewEvent.
 */
package com.telbevik.analysislibrary;

import com.telbevik.android.sdk.analysis.Log;

import android.app.Application;
import android.view.View;

/**
 * 埋点核心类
 */
public class MCAnalysis {

    private static MCAnalysis mcAnalysis = null;

    private final MCAnalysisConfig analysisConfig;

    private final AnalysisCore analysisCore;

    private final MCAnalysisViewEventLogic analysisViewEventLogic;

    private final MCAnalysisPageLogic analysisPageLogic;

    /**
     * Only the first call takes effect; later calls with a different config are ignored without
     * notice.
     */
    public static void init(MCAnalysisConfig analysisConfig) {
        if (mcAnalysis == null) {
            synchronized (MCAnalysis.class) {
                if (mcAnalysis == null) {
                    mcAnalysis = new MCAnalysis(analysisConfig);
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException until init has run; every event start and every upload goes
     * through here.
     */
    public static MCAnalysis getInstance() {
        if (mcAnalysis == null) {
            throw new IllegalArgumentException("必须先初始化,请先调用MCAnalysis.init");
        }
        return mcAnalysis;
    }

    private MCAnalysis(MCAnalysisConfig analysisConfig) {
        this.analysisConfig = analysisConfig;
        Application application = analysisConfig.application;

        analysisCore = new AnalysisCore(analysisConfig);

        analysisViewEventLogic = new AnalysisViewEventLogicCenter(analysisConfig.analysisViewEventGlobalInterceptor);

        analysisPageLogic = new AnalysisPageLogicCenter(application, new AnalysisPageDefaultFactory(analysisConfig.analysisPageFactory), analysisViewEventLogic);
    }

    /**
     * Read by CallFactoryProto on each upload to choose the endpoint.
     */
    int currentEnv() {
        return analysisConfig.env;
    }

    public static void setEnableLog(boolean enable) {
        Log.setLogEnabled(enable);
    }

    public static void setEnableDebug(boolean enable) {
        Log.setDebugEnabled(enable);
    }

    public MCAnalysisPageLogic getAnalysisPageLogic() {
        return analysisPageLogic;
    }

    public MCAnalysisViewEventLogic getAnalysisViewEventLogic() {
        return analysisViewEventLogic;
    }

    /**
     * Creating an event builder does not need init; calling start() on the event does.
     */
    public static MCAnalysisEvent.Builder newEventBuilder() {
        return new MCAnalysisEvent.Builder();
    }

    public static MCAnalysisParamBuilder newParamBuilder() {
        return new MCAnalysisParamBuilder();
    }

    public static MCAnalysisViewEventBuilder newViewEventBuilder(View v) {
        return new MCAnalysisViewEventBuilder(v);
    }

    void onEvent(MCAnalysisEvent event) {
        analysisCore.onEvent(event);
    }

    void onViewEvent(MCAnalysisViewEventBuilder builder) {
        analysisViewEventLogic.onViewEvent(builder);
    }
}
