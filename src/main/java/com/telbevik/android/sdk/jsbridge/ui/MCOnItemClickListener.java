package com.telbevik.android.sdk.jsbridge.ui;

import android.view.View;

/**
 * UI事件监听
 */
public interface MCOnItemClickListener {
    /**
     *
     * @param v item
     * @param name 按钮名字
     * @return 是否拦截事件 true为拦截 false 为不拦截
     */
    boolean onItemClick(View v, String name);
}
