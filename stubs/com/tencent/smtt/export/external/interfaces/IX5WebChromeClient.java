/* Stand-in for Tencent X5 (TBS, not served here): on Android's own WebView. */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    /** Tells the web view that the full-screen view it handed out is gone. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
