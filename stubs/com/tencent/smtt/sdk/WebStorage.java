/* Stand-in for Tencent X5 (TBS, not served here): on Android's own WebView. */
package com.tencent.smtt.sdk;

public class WebStorage {
    /** Answers a page's request for more storage. */
    public interface QuotaUpdater {
        void updateQuota(long newQuota);
    }
}
