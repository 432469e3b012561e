/*
 * Callback contract for reporting a page's appear, disappear and destroy events, each keyed by
 * component name and view id; destroy also carries the bundle name.
 */
package com.telbevik.react.bridge.inter;

/**
 * describe: 通知 RN 当前页面的生命周期
 */
public interface IMCActivityLifecycle {
    void emitComponentDidAppear(String componentName, String viewId);

    void emitComponentDidDisappear(String componentName, String viewId);

    void emitComponentDidDestroy(String componentName, String viewId, String bundleName);
}
