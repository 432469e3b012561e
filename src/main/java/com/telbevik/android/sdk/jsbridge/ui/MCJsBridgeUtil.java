package com.telbevik.android.sdk.jsbridge.ui;

/**
 * js桥接工具
 */
public class MCJsBridgeUtil {

    static final String IMAGE_RESOURCE = "imageResource";

    public static String imageResource2string(int resourceId) {
        return IMAGE_RESOURCE + "://" + resourceId;
    }
}
