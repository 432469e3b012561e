package com.telbevik.android.sdk.jsbridge.ui;

import com.telbevik.android.sdk.jsbridge.ui.bean.NavButton;

/**
 * 自定义按钮拦截器
 */
public interface MCButtonInterceptor {
    /**
     * @param button   按钮
     * @param location 位置
     */
    void intercept(NavButton button, int location);
}
