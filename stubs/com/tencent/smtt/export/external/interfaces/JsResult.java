/* Stand-in for Tencent X5 (TBS, not served here): on Android's own WebView. */
package com.tencent.smtt.export.external.interfaces;

/** The page's pending alert or confirm: answer it once. */
public interface JsResult {
    void confirm();

    void cancel();
}
