/*
 * Upload strategy: list2bytes encodes a batch of events, and call posts those bytes and returns
 * true on success.
 */
package com.telbevik.android.sdk.analysis;

import androidx.annotation.NonNull;

import java.util.List;

interface CallFactory {

    /**
     * @param events 事件列表
     * @return 转换之后的bytes
     */
    byte[] list2bytes(@NonNull List<MCAnalysisEvent> events);

    boolean call(@NonNull byte[] bytes);
}
