/*
 * Lets a page supply its own MCAnalysisEventPage tracking details directly.
 */
package com.telbevik.analysislibrary;

public interface MCAnalysisPageInterface {
    /**
     * 获取页面追踪的详情
     *
     * @return 页面事件详情
     */
    MCAnalysisEventPage getAnalysisEventPage();
}
