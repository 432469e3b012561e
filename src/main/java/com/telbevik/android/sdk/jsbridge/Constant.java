/*
 * Shared log tag, bridge names and prefix strings. DEBUG is a mutable flag that stays false until
 * set.
 */
package com.telbevik.android.sdk.jsbridge;

class Constant {

    static boolean DEBUG;
    static final String LOG_TAG = "MCBridge";
    static final String PREFIX = "_mcbridge=";
    static final String BRIDGE_NAME = "_mcbridge";
    static final String INTERNAL_BRIDGE_NAMESPACE = "_mcjsb";

}
