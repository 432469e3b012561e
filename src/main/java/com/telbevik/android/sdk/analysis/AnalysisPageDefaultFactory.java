/*
 * Finds the analytics page for an object by trying three sources in a fixed order and returning
 * the first hit. A custom factory wins when it returns a page. Otherwise the MCAnalysisPage
 * annotation on the object's class is used, then an MCAnalysisPageInterface implementation, and
 * null when none applies.
 */
package com.telbevik.android.sdk.analysis;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class AnalysisPageDefaultFactory implements MCAnalysisPageFactory {
    public MCAnalysisPageFactory customFactory;
    public boolean logEnabled = false;

    public AnalysisPageDefaultFactory(@Nullable MCAnalysisPageFactory customFactory) {
        this.customFactory = customFactory;
    }

    @Nullable
    @Override
    public MCAnalysisEventPage createAnalysisEventPage(@NonNull Object object) {
        if (customFactory != null) {
            MCAnalysisEventPage eventPage = customFactory.createAnalysisEventPage(object);
            if (eventPage != null) {
                if (logEnabled) {
                    Log.debug("MCAnalysisPageFactory 页面%s从自定义工厂构造", object.getClass().getCanonicalName());
                }
                return eventPage;
            }
        }
        // The annotation is read from the object's runtime class, and each call builds a new page
        // from its id, url and auto values.
        MCAnalysisPage page = object.getClass().getAnnotation(MCAnalysisPage.class);
        if (page != null) {
            if (logEnabled) {
                Log.debug("MCAnalysisPageFactory 页面%s从注解%s构造", object.getClass().getCanonicalName(), MCAnalysisPage.class.getSimpleName());
            }
            return new MCAnalysisEventPage(page.id(), page.url(), page.auto());
        }
        if (object instanceof MCAnalysisPageInterface) {
            if (logEnabled) {
                Log.debug("MCAnalysisPageFactory 页面%s从接口%s构造", object.getClass().getCanonicalName(), MCAnalysisPageInterface.class.getSimpleName());
            }
            return ((MCAnalysisPageInterface) object).getAnalysisEventPage();
        }
        // Null tells the caller that the object has no analytics page.
        return null;
    }
}
