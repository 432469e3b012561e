/*
 * Holds a bare static field that is null until first set and replaced outright by each later
 * assignment, so readers must allow for null.
 */
package com.telbevik.pop_mobile;

import com.telbevik.devicesecurity.constant.DeviceSecurityConfig;

/**
 * The device-security config that DeviceTokenManager.init set last; the request beans and
 * HttpClient read it.
 */
public final class SecurityConfigHolder {
    public static DeviceSecurityConfig config;

    private SecurityConfigHolder() {
    }
}
