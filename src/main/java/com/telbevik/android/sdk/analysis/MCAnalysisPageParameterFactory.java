package com.telbevik.android.sdk.analysis;

/**
 * A page that adds its own spm, params and extra to its automatic page trace.
 */
public interface MCAnalysisPageParameterFactory {

    PageParameter create();

    class PageParameter {

        String spm;

        MCAnalysisParamBuilder params;

        MCAnalysisParamBuilder extra;

        public PageParameter spm(String spm) {
            this.spm = spm;
            return this;
        }

        public PageParameter params(MCAnalysisParamBuilder params) {
            this.params = params;
            return this;
        }

        public PageParameter extra(MCAnalysisParamBuilder extra) {
            this.extra = extra;
            return this;
        }
    }
}
