/*
 * Adds the routes of child views hosted inside a page; the list starts empty.
 */
package com.telbevik.react.bridge.bean;

import java.util.ArrayList;
import java.util.List;

public class MCRouterBean extends MCBaseRouterBean {
    /**
     * 子视图的路由信息
     */
    private List<MCBaseRouterBean> subviews = new ArrayList<>();

    public List<MCBaseRouterBean> getSubviews() {
        return subviews;
    }

    /**
     * Stores the given list reference as-is. StackBean.onReceiveResult iterates over it, so a null
     * list there would fail.
     */
    public void setSubviews(List<MCBaseRouterBean> subviews) {
        this.subviews = subviews;
    }
}
