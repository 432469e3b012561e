package com.telbevik.android.sdk.jsbridge;

/**
 * webView滑动监听
 */
public interface OnScrollChangeListener {
    /**
     * WebView滑动回调
     * @param l  ｜  WebView当前水平滚动位置
     * @param t  ｜  WebView当前竖直滚动位置
     * @param oldl  ｜  WebView之前的水平滚动位置
     * @param oldt  ｜  WebView之前的竖直滚动位置
     */
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
