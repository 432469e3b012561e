/*
 * Copies a React page's route fields into a new stack entry bound to its activity. The subviews
 * list is not copied.
 */
package com.telbevik.react.bridge.adapter;

import android.app.Activity;

import com.telbevik.react.bridge.bean.MCRouterBean;
import com.telbevik.react.bridge.bean.StackBean;

public final class MCReactStackAdapter implements RouteStackAdapter {
    private final Activity currentActivity;
    private final MCRouterBean routerBean;

    /**
     * The bean is kept by reference, so getStackBean copies its fields as they are at call time,
     * not at construction.
     */
    public MCReactStackAdapter(Activity currentActivity, MCRouterBean routerBean) {
        this.currentActivity = currentActivity;
        this.routerBean = routerBean;
    }

    @Override
    public StackBean getStackBean() {
        // Each call returns a new StackBean.
        StackBean stackBean = new StackBean();
        stackBean.setActivity(currentActivity);
        stackBean.setComponentName(routerBean.getComponentName());
        stackBean.setViewId(routerBean.getViewId());
        stackBean.setPath(routerBean.getPath());
        stackBean.setQuery(routerBean.getQuery());
        stackBean.setNativeConfig(routerBean.getNativeConfig());
        stackBean.setEnterAnimalType(routerBean.getEnterAnimalType());
        stackBean.setBundleName(routerBean.getBundleName());
        return stackBean;
    }
}
