package com.telbevik.android.sdk.analysis;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * One event of a view (a click unless typed otherwise); start sends it for the page that holds
 * the view, after the view's and the global interceptors have filled it in.
 */
public class MCAnalysisViewEventBuilder {

    private final View target;

    private int type = 2;

    private String spm;

    private String xpath;

    private String daqMode;

    private String sessionId;

    private String referId;

    private MCAnalysisParamBuilder params;

    private MCAnalysisParamBuilder extra;

    private boolean enabled = true;

    public MCAnalysisViewEventBuilder(@NonNull View target) {
        this.target = target;
    }

    public MCAnalysisViewEventBuilder type(int type) {
        this.type = type;
        return this;
    }

    public MCAnalysisViewEventBuilder spm(String spm) {
        this.spm = spm;
        return this;
    }

    public MCAnalysisViewEventBuilder xpath(String xpath) {
        this.xpath = xpath;
        return this;
    }

    public MCAnalysisViewEventBuilder daq_mode(String daqMode) {
        this.daqMode = daqMode;
        return this;
    }

    public MCAnalysisViewEventBuilder session_id(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public MCAnalysisViewEventBuilder refer_id(String referId) {
        this.referId = referId;
        return this;
    }

    public MCAnalysisViewEventBuilder params(MCAnalysisParamBuilder params) {
        this.params = params;
        return this;
    }

    public MCAnalysisViewEventBuilder extra(MCAnalysisParamBuilder extra) {
        this.extra = extra;
        return this;
    }

    /**
     * A disabled builder is not sent by start.
     */
    public MCAnalysisViewEventBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public View getTarget() {
        return target;
    }

    public int getType() {
        return type;
    }

    public String getSpm() {
        return spm;
    }

    public String getXpath() {
        return xpath;
    }

    public String getDaq_mode() {
        return daqMode;
    }

    public String getSession_id() {
        return sessionId;
    }

    public String getRefer_id() {
        return referId;
    }

    public MCAnalysisParamBuilder getParams() {
        return params;
    }

    public MCAnalysisParamBuilder getExtra() {
        return extra;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void start() {
        if (!enabled) return;
        MCAnalysis.setAnalysisAppId(MCAnalysis.defaultAppId());
        Analysis analysis = MCAnalysis.getAnalysis();
        if (analysis != null) analysis.onViewEvent(this);
    }

    @Override
    public String toString() {
        return "MCAnalysisViewEventBuilder{type=" + type + ", spm='" + spm + "', xpath='" + xpath
                + "', params=" + (params == null ? null : params.paramMap) + '}';
    }
}
