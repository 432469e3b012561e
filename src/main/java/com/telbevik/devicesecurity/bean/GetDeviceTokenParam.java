/*
 * Builds the request body for obtaining a device token. The constructor fills the fixed and
 * per-request fields, and the caller then adds data and sessionId through setters.
 */
package com.telbevik.devicesecurity.bean;

import androidx.annotation.Keep;

import com.telbevik.pop_mobile.SecurityConfigHolder;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

@Keep
public class GetDeviceTokenParam implements Serializable {

    private String appKey;
    private String data;
    private String deviceSdkVersion;
    private String nonceStr;
    private String platform;
    private String sessionId;
    private long timestamp;

    public GetDeviceTokenParam() {
        // A fresh UUID is drawn per instance, so reusing one instance resends the same nonce and
        // timestamp.
        this.nonceStr = UUID.randomUUID().toString();
        // Integer division turns milliseconds into whole seconds by truncation, e.g. 12,999 ms
        // becomes 12.
        this.timestamp = new Date().getTime() / 1000;
        // Reads the app key once; SecurityConfigHolder.config must already be set or this line
        // throws NullPointerException.
        this.appKey = SecurityConfigHolder.config.getAppKey();
        this.deviceSdkVersion = "1.2.3";
        this.platform = "ANDROID";
    }

    public String getData() {
        return this.data;
    }

    public String getSessionId() {
        return this.sessionId;
    }


    public void setData(String data) {
        this.data = data;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
