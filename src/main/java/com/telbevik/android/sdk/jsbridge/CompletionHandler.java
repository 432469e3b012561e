/*
 * Callback through which an Action delivers its results; call checks whether complete or progress
 * was used before it replies automatically.
 */
package com.telbevik.android.sdk.jsbridge;

import androidx.annotation.Nullable;

interface CompletionHandler {

    /**
     * 返回最终结果；异步调用时执行js回调方法后清除回调
     */
    void complete(@Nullable Object responseData);

    /**
     * 返回中间结果；异步调用时执行js回调方法但保留回调
     */
    void progress(@Nullable Object responseData);

    /**
     * 标记为异步调用，bridge方法返回后不再自动执行js回调
     */
    void startAsync();

}
