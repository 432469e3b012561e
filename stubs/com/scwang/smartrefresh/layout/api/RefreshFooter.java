/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served; the served 2.x is built
 * on the support library): the component shown below the content when it is pulled up.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshComponent {
    /** Whether everything is loaded; returns whether the footer shows that. */
    default boolean setNoMoreData(boolean noMoreData) {
        // False here, and the stub ClassicsFooter keeps that; the library's ClassicsFooter shows a
        // no-more-data text and returns true.
        return false;
    }
}
