/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served; the served 2.x is built
 * on the support library): the component shown above the content when it is pulled down.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshComponent {
}
