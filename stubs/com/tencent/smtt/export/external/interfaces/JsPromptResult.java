/* Stand-in for Tencent X5 (TBS, not served here): on Android's own WebView. */
package com.tencent.smtt.export.external.interfaces;

/** The page's pending prompt: answer it with a value or cancel it. */
public interface JsPromptResult extends JsResult {
    void confirm(String result);
}
