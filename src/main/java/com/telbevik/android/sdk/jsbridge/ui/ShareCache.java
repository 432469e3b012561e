/*
 * Holds the latest ShareInfo saved for the page so ShareClickListener can read it when the share
 * button is tapped; it stays null until something is saved.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import com.telbevik.android.sdk.jsbridge.ui.bean.ShareInfo;

/**
 * 分享数据存储
 */
public class ShareCache {
    private ShareInfo shareInfo;

    public void saveShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}
