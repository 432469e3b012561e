package com.telbevik.react.bridge.inter;

import androidx.annotation.NonNull;

/**
 * Navigation the JS side can drive; pages are addressed by bundleName and, where given, viewId.
 */
public interface IMCRouter {
    /**
     * push 一个 component
     */
    void push(String componentName, String path, String query, String viewId, String nativeConfig, String bundleName);

    /**
     * 替换 RN 页面
     */
    void replace(String componentName, String path, String query, String viewId, String nativeConfig, String bundleName);

    /**
     * 移除页面
     */
    void goBack(@NonNull String bundleName);

    /**
     * 返回了某个页面
     */
    void goBackTo(String bundleName);

    /**
     * 移除 MCRN 的所有页面
     */
    void goToRoot();

    /**
     * 退出应用
     */
    void quit();

    /**
     * 回退页面 (跳过指定页面)
     */
    void go(int page);

    /**
     * 回退页面 (跳过指定页面)
     */
    void go(int page, String viewId);


    /**
     * 返回到某个页面
     */
    void goBackTo(String bundleName, String viewId);
}
