/*
 * The static entry point of the SDK. init registers one Analysis per positive app id in an
 * insertion-ordered map. The static appId selects which one getAnalysis returns, so every accessor
 * and postRisk acts on the selected instance. When none is selected or registered they return
 * null, do nothing, or fall back to AnalysisGuard's page. The page-aware builders resolve their
 * page through the selected Analysis's page logic.
 */
package com.telbevik.android.sdk.analysis;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MCAnalysis {

    /**
     * This is the selected app id. It stays 0 until setAnalysisAppId or an event's start sets it,
     * and init never changes it.
     */
    public static int appId;

    /**
     * init creates this lazily as a LinkedHashMap, so iteration follows registration order, which
     * defaultAppId depends on.
     */
    public static HashMap<Integer, Analysis> analysisById;

    public static Analysis getAnalysis() {
        // Returns null when init was never called. It also returns null, without logging, when the
        // selected id was never registered.
        if (analysisById == null) return null;
        int id = getAnalysisAppId();
        if (id <= 0) {
            Log.logFailure("请先初始化，调用MCAnalysis.init(_,_)");
            return null;
        }
        return analysisById.get(id);
    }


    /**
     * Never returns null. It falls back to the guard page when there is no Analysis or when the
     * page logic finds no page for the object.
     */
    public static MCAnalysisEventPage getAnalysisEventPage(@NonNull Object page) {
        Analysis analysis = getAnalysis();
        if (analysis == null) return AnalysisGuard.getGuardPage();
        MCAnalysisEventPage eventPage = analysis.getAnalysisPageLogic().getAnalysisEventPage(page);
        if (null == eventPage) {
            eventPage = AnalysisGuard.getGuardPage();
        }
        return eventPage;
    }

    public static MCAnalysisPageLogic getAnalysisPageLogic() {
        Analysis analysis = getAnalysis();
        return (analysis != null) ? analysis.getAnalysisPageLogic() : null;
    }

    public static MCAnalysisTraceHelper getAnalysisTraceHelper() {
        Analysis analysis = getAnalysis();
        return (analysis != null) ? analysis.getAnalysisTraceHelper() : null;
    }

    public static MCAnalysisViewEventLogic getAnalysisViewEventLogic() {
        Analysis analysis = getAnalysis();
        return (analysis != null) ? analysis.getAnalysisViewEventLogic() : null;
    }

    /**
     * The first registration for an id wins, and a later init with the same id keeps the original
     * Analysis and ignores its config. A non-positive id only logs.
     */
    public static void init(int appId, @NonNull MCAnalysisConfig config) {
        if (appId > 0) {
            if (analysisById == null) analysisById = new LinkedHashMap<>();
            if (!analysisById.containsKey(appId)) {
                Analysis analysis = new Analysis(config);
                analysisById.put(appId, analysis);
            }
        } else {
            Log.logFailure("appId | config 不能为空！");
        }
    }

    /**
     * The builder has no page, so start rejects it until pageId and url are set.
     */
    public static MCAnalysisEventBuilder newEventBuilder() {
        return new MCAnalysisEventBuilder();
    }

    @NonNull
    public static MCAnalysisEventBuilder newEventBuilder(@NonNull Object page) {
        Analysis analysis = getAnalysis();
        if (analysis == null) return new MCAnalysisEventBuilder(AnalysisGuard.getGuardPage());
        MCAnalysisEventPage eventPage = analysis.getAnalysisPageLogic().getAnalysisEventPage(page);
        if (null == eventPage) {
            eventPage = AnalysisGuard.getGuardPage();
        }
        return new MCAnalysisEventBuilder(eventPage);
    }

    public static MCAnalysisParamBuilder newParamBuilder() {
        return new MCAnalysisParamBuilder();
    }

    public static void postRisk() {
        postRisk(false);
    }

    /**
     * Does nothing when no Analysis is selected; backNow is passed through unchanged.
     */
    public static void postRisk(boolean backNow) {
        Analysis analysis = getAnalysis();
        if (analysis == null) return;
        analysis.postRisk(backNow);
    }

    public static MCAnalysisViewEventBuilder newViewEventBuilder(@NonNull View view) {
        return new MCAnalysisViewEventBuilder(view);
    }

    /**
     * Identical to newViewEventBuilder.
     */
    public static MCAnalysisViewEventBuilder newEventBuilder(@NonNull View view) {
        return new MCAnalysisViewEventBuilder(view);
    }

    /**
     * The appId that start() without an id sends with: the one stored with Util.setSpAppID when it
     * is registered, else the first one registered by init.
     */
    static int defaultAppId() {
        // With nothing registered, the current selection is returned as is.
        if (analysisById == null || analysisById.isEmpty()) return appId;
        Map.Entry<Integer, Analysis> first = analysisById.entrySet().iterator().next();
        int stored = Util.getSpAppID(first.getValue().config.application);
        // For example, if ids 7 and then 3 were registered and 3 is stored, the result is 3. If 9
        // is stored but not registered, the result is the first id, 7. The stored value is read
        // through the first instance's application.
        return analysisById.containsKey(stored) ? stored : first.getKey();
    }

    public static int getAnalysisAppId() {
        return appId;
    }

    public static String getStartTime() {
        return Util.getStartTime();
    }

    public static void setAnalysisAppId(int analysisAppId) {
        appId = analysisAppId;
    }

    public static void setEnableDebug(boolean enableDebug) {
        Log.setDebugEnabled(enableDebug);
    }

    public static void setEnableLog(boolean enableLog) {
        Log.setLogEnabled(enableLog);
    }

    public static void setStartTime(String startTime) {
        Util.setStartTime(startTime);
    }

}
