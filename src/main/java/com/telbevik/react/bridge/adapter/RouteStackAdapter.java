/*
 * Common contract that turns a native or React Native page into a StackBean.
 */
package com.telbevik.react.bridge.adapter;

import com.telbevik.react.bridge.bean.StackBean;

public interface RouteStackAdapter {
    /**
     * 获取路由相关信息
     */
    StackBean getStackBean();
}
