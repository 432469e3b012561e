/*
 * Resolves the analytics page description for an Activity or Fragment by trying three sources in
 * order. It asks the caller-supplied factory first, then reads an MCAnalysisPage annotation on the
 * object's class, then checks whether the object itself implements MCAnalysisPageInterface. The
 * first non-null answer wins, and a null result means the object is not a tracked page.
 */
package com.telbevik.analysislibrary;

import com.telbevik.android.sdk.analysis.Log;

class AnalysisPageDefaultFactory implements MCAnalysisPageFactory {
    private MCAnalysisPageFactory analysisPageFactory;

    AnalysisPageDefaultFactory(MCAnalysisPageFactory analysisPageFactory) {
        this.analysisPageFactory = analysisPageFactory;
    }

    @Override
    public MCAnalysisEventPage createAnalysisEventPage(Object pageObj) {
        // A null custom factory, or one that returns null for this object, falls through to the
        // annotation and interface checks.
        if (analysisPageFactory != null) {
            MCAnalysisEventPage analysisEventPage = analysisPageFactory.createAnalysisEventPage(pageObj);
            if (analysisEventPage != null) {
                Log.debug("MCAnalysisPageFactory 页面%s从自定义工厂构造", pageObj.getClass().getCanonicalName());
                return analysisEventPage;
            }
        }
        // When a class has both the annotation and the interface, the annotation wins.
        MCAnalysisPage page = pageObj.getClass().getAnnotation(MCAnalysisPage.class);
        if (page != null) {
            Log.debug("MCAnalysisPageFactory 页面%s从注解%s构造",
                    pageObj.getClass().getCanonicalName(),
                    MCAnalysisPage.class.getSimpleName());
            return new MCAnalysisEventPage(page.id(), page.url());
        }
        if (pageObj instanceof MCAnalysisPageInterface) {
            Log.debug("MCAnalysisPageFactory 页面%s从接口%s构造",
                    pageObj.getClass().getCanonicalName(),
                    MCAnalysisPageInterface.class.getSimpleName());
            return ((MCAnalysisPageInterface) pageObj).getAnalysisEventPage();
        }
        return null;
    }
}
