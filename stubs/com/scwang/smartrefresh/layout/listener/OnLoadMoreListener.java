/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served; the served 2.x is built
 * on the support library): told when a pull up (or autoLoadMore) starts loading more.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
