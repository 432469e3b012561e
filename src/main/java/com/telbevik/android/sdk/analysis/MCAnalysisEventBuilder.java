/*
 * A fluent builder that fills an MCAnalysisEvent and submits it with start. The page constructor
 * copies pageId, url, referrer and the static session id, and setters then add type, spm, params
 * and extra. start checks the required fields in a fixed order and selects an app id in
 * MCAnalysis's static state. It then stamps a sequence id from a counter stored through Util and
 * hands the builder to Analysis.onEvent. session_id also writes a static value shared with
 * MCAnalysisEventPage.
 */
package com.telbevik.android.sdk.analysis;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class MCAnalysisEventBuilder {

    /**
     * Created once per builder, so the event's ts is fixed when the builder is made.
     */
    public final MCAnalysisEvent event = new MCAnalysisEvent();

    public final MCAnalysisEventPage page;

    public MCAnalysisEventBuilder() {
        // Without a page, getAnalysisEventPage returns null and every event field starts empty.
        page = null;
    }

    public MCAnalysisEventBuilder(@NonNull MCAnalysisEventPage page) {
        this.page = page;
        event.pageId = page.pageId;
        event.url = page.url;
        event.referrer = page.referrer;
        event.sessionId = MCAnalysisEventPage.session_id;
    }

    /**
     * The sequence id is the start time string followed by the stored counter plus one. For
     * example, with start time "S" and stored counter 4, the counter becomes 5 and the seq_id is
     * "S5". start calls this just before onEvent, so it overrides any seq_id set earlier by hand.
     */
    public final void assignSeqId(Analysis analysis) {

        if(analysis == null) {
            return;
        }

        String startTime = Util.getStartTime();
        Context context = analysis.getAnalysisConfig().application;

        long index = Util.getSp(context.getApplicationContext(), "McEvent", "McIndex");
        if (Log.isEnabled()) {
            Log.info("下标:" + index);
        }
        Util.setSp(context.getApplicationContext(), "McEvent", "McIndex", index + 1);
        String seqId = startTime + (index + 1);

        if (Log.isEnabled()) {
            Log.info("seq_id:" + seqId);
        }

        seq_id(seqId);
    }

    public MCAnalysisEventBuilder pageId(int pageId) {
        // Non-positive ids are rejected. The first positive id wins: a builder made from a page
        // with id 3 keeps 3 after pageId(5).
        if (pageId <= 0) {
            Log.logFailure("pageId 必须大于0");
            return this;
        }
        if (event.pageId > 0) {
            Log.debug("pageId=%s被忽略。pageId已经设置为%s", pageId, event.pageId);
        } else {
            event.pageId = pageId;
        }
        return this;
    }

    public MCAnalysisEventBuilder session_id(@Nullable String sessionId) {
        event.sessionId = sessionId;
        // Also replaces the static session id, so later builders made from a page pick it up;
        // passing null clears it.
        MCAnalysisEventPage.session_id = sessionId;
        return this;
    }

    /**
     * 上报埋点数据
     */
    public void start() {

        // The checks run in order: pageId, url, type, and then spm for click (2) and exposure (8).
        // The first failure logs and drops the event.
        if (event.pageId <= 0) {
            Log.logFailure("埋点必须配置pageId参数");
        } else if (Util.isEmpty(event.url)) {
            Log.logFailure("埋点必须配置url参数");
        } else if (event.type == 0) {
            Log.logFailure("埋点必须配置type参数");
        } else if (event.type != 2 && event.type != 8 || !TextUtils.isEmpty(event.spm)) {
            // Selects the app id stored with Util.setSpAppID (else the first registered one), which
            // stays selected for later static calls too.
            MCAnalysis.setAnalysisAppId(MCAnalysis.defaultAppId());
            Analysis analysis = MCAnalysis.getAnalysis();
            if (analysis == null) {
                return;
            }
            assignSeqId(analysis);
            analysis.onEvent(this);
        } else {
            Log.logFailure("点击埋点与曝光埋点必须添加spm");
        }
    }

    /**
     * 上报埋点数据
     */
    public void start(int appId) {

        if (event.pageId <= 0) {
            Log.logFailure("埋点必须配置pageId参数");
        } else if (Util.isEmpty(event.url)) {
            Log.logFailure("埋点必须配置url参数");
        } else if (event.type == 0) {
            Log.logFailure("埋点必须配置type参数");
        } else if (event.type != 2 && event.type != 8 || !TextUtils.isEmpty(event.spm)) {
            // The chosen id stays selected afterwards; after start(5), MCAnalysis.postRisk() acts
            // on app 5. An unregistered id makes getAnalysis return null, and the event is
            // dropped.
            MCAnalysis.setAnalysisAppId(appId);
            Analysis analysis = MCAnalysis.getAnalysis();
            if (analysis == null) {
                return;
            }
            assignSeqId(analysis);
            analysis.onEvent(this);
        } else {
            Log.logFailure("点击埋点与曝光埋点必须添加spm");
        }
    }

    public MCAnalysisEventBuilder url(@NonNull String url) {
        // As with pageId, the first non-empty url wins and later ones are only logged.
        if (Util.isNotEmpty(event.url)) Log.debug("url=%s被忽略。当前url已经设置为%s", url, event.url);
        else event.url = url;
        return this;
    }

    public MCAnalysisEventBuilder daq_mode(@NonNull String daqMode) {
        event.daqMode = daqMode;
        return this;
    }

    public MCAnalysisEventBuilder extra(@Nullable MCAnalysisParamBuilder builder) {
        // Stores the param builder's own map object, not a copy. A null builder leaves the current
        // extra unchanged.
        if (builder != null) event.extra = builder.paramMap;
        return this;
    }

    public MCAnalysisEventPage getAnalysisEventPage() {
        return page;
    }

    @Nullable
    public Map<String, Object> getExtra() {
        return event.extra;
    }

    public int getPageId() {
        return event.pageId;
    }

    @Nullable
    public Map<String, Object> getParams() {
        return event.params;
    }

    @Nullable
    public String getReferId() {
        return event.referId;
    }

    @Nullable public String getReferrer() {
        return event.referrer;
    }

    @Nullable
    public String getSpm() {
        return event.spm;
    }

    public int getType() {
        return event.type;
    }

    @Nullable
    public String getUrl() {
        return event.url;
    }

    /**
     * 切片
     */
    public MCAnalysisEventBuilder newCaptureEventBuilder() {
        return type(6);
    }

    /**
     * Like the other newXxxEventBuilder methods, this returns this builder after setting the type
     * code, not a new builder. The codes are 1 trace, 2 click, 3 slide, 4 location, 5 crash, 6
     * capture, 7 startup and 8 exposure.
     */
    public MCAnalysisEventBuilder newClickEventBuilder() {
        return type(2);
    }

    public MCAnalysisEventBuilder newCrashEventBuilder() {
        return type(5);
    }

    public MCAnalysisEventBuilder newExposureEventBuilder() {
        return type(8);
    }

    public MCAnalysisEventBuilder newLocationEventBuilder() {
        return type(4);
    }

    public MCAnalysisEventBuilder newSlideEventBuilder() {
        return type(3);
    }

    public MCAnalysisEventBuilder newStartupEventBuilder() {
        return type(7);
    }

    public MCAnalysisEventBuilder newTraceEventBuilder() {
        return type(1);
    }

    public MCAnalysisEventBuilder params(@Nullable MCAnalysisParamBuilder builder) {
        // Stores the param builder's own map object. A null builder keeps the current params.
        if (builder != null) event.params = builder.paramMap;
        return this;
    }

    public MCAnalysisEventBuilder refer_id(@NonNull String referId) {
        event.referId = referId;
        return this;
    }

    public MCAnalysisEventBuilder referrer(@Nullable String referrer) {
        event.referrer = referrer;
        return this;
    }

    public MCAnalysisEventBuilder seq_id(@NonNull String seqId) {
        event.seqId = seqId;
        return this;
    }

    public MCAnalysisEventBuilder spm(@NonNull String spm) {
        event.spm = spm;
        return this;
    }

    @Override
    public String toString() {
        return event.toString();
    }

    public MCAnalysisEventBuilder type(int type) {
        // Unlike pageId and url, the type is overwritten on every call, so the last call wins.
        event.type = type;
        return this;
    }

    public MCAnalysisEventBuilder xpath(@NonNull String xpath) {
        event.xpath = xpath;
        return this;
    }


}
