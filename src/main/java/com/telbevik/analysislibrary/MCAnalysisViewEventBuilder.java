/*
 * Gathers the details of an event on a View (tag, type, the spm strings and two optional parameter
 * builders); start then hands the whole builder to MCAnalysis.getInstance().onViewEvent. Setters
 * chain by returning this, and the getters let the receiving side read the collected values back.
 */
package com.telbevik.analysislibrary;

import android.view.View;

public class MCAnalysisViewEventBuilder {

    private String tag = "";

    /**
     * Defaults to the click code, 2, when type is never called.
     */
    private int type = MCAnalysisEventType.ANALYSIS_TYPE_CLICK;

    private String spm = "";

    /**
     * Defaults to "0"; the setter below keeps this default when it is given null or an empty
     * string.
     */
    private String spmLast = "0";

    private final View target;

    private MCAnalysisParamBuilder params;

    private MCAnalysisParamBuilder extra;

    /**
     * Package-private switch read by start; when it is false, start does nothing.
     */
    private boolean enableStart = true;

    public MCAnalysisViewEventBuilder(View target) {
        this.target = target;
    }

    public MCAnalysisViewEventBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    public MCAnalysisViewEventBuilder type(int type) {
        this.type = type;
        return this;
    }

    public MCAnalysisViewEventBuilder spm(String spm) {
        this.spm = spm;
        return this;
    }

    public MCAnalysisViewEventBuilder spmLast(String spmLast) {
        // For example, spmLast("") leaves "0" in place, while spmLast("3") replaces it.
        if (spmLast != null && spmLast.length() != 0) {
            this.spmLast = spmLast;
        }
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

    MCAnalysisViewEventBuilder enableStart(boolean enable) {
        this.enableStart = enable;
        return this;
    }

    public int getType() {
        return type;
    }

    public String getSpm() {
        return spm;
    }

    public String getSpmLast() {
        return spmLast;
    }

    public View getTarget() {
        return target;
    }

    public String getTag() {
        return tag;
    }

    public MCAnalysisParamBuilder getParams() {
        return params;
    }

    public MCAnalysisParamBuilder getExtra() {
        return extra;
    }

    /**
     * The fallback is a new empty builder that is not stored, so values added to it are lost
     * unless the caller passes it back through params.
     */
    public MCAnalysisParamBuilder getOrNewParams() {
        return this.params == null ? new MCAnalysisParamBuilder() : this.params;
    }

    public MCAnalysisParamBuilder getOrNewExtra() {
        return this.extra == null ? new MCAnalysisParamBuilder() : this.extra;
    }

    public void start() {
        // Nothing is dispatched once enableStart has been set to false.
        if (enableStart) {
            MCAnalysis.getInstance().onViewEvent(this);
        }
    }

    @Override
    public String toString() {
        return "MCAnalysisViewEventBuilder{" +
                "tag='" + tag + '\'' +
                ", type=" + type +
                ", spm='" + spm + '\'' +
                ", spmLast='" + spmLast + '\'' +
                ", params=" + params +
                ", extra=" + extra +
                '}';
    }
}
