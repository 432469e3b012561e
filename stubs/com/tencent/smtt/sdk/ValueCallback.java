/* Stand-in for Tencent X5 (TBS, not served here): on Android's own WebView. */
package com.tencent.smtt.sdk;

/** A value the web view hands back later. */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
