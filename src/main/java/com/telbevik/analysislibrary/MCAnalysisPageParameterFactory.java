/*
 * Produces a PageParameter that carries an spm string and two optional parameter builders, params
 * and extra; each of its setters returns the same instance so calls can be chained.
 */
package com.telbevik.analysislibrary;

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
