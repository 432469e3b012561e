/*
 * Two outcomes of one request: the token string, or an error code with its message.
 */
package com.telbevik.pop_mobile;

/**
 * Receives the outcome of DeviceTokenManager.requestDeviceToken on the main thread.
 */
public interface DeviceTokenCallback {
    void onReturnDeviceToken(String deviceToken);

    void onError(int code, String message);
}
