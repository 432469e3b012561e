/*
 * Holds two shared string constants and the integer request code used for scanning.
 */
package com.telbevik.android.sdk.jsbridge.ui.bean;

public class Constants {
    public static final String MC_JSBRIDGE_PREFS = "mc_jsbridge_prefs";
    public static final String SHARE_INFO = "shareInfo";
    public static final int REQUEST_CODE_SCAN = 34183;//二维码扫描
}
