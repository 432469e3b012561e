/*
 * A static slot for a React context; it is null until assigned and then holds a strong reference.
 */
package com.telbevik.pop_mobile;

import com.facebook.react.bridge.ReactContext;

/**
 * The React context of the WXShare module (WeixinModule sets it), for the share calls that have no
 * Activity at hand.
 */
public final class AppContextHolder {
    public static ReactContext context;

    private AppContextHolder() {
    }
}
