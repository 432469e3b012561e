/*
 * Builds the request that opens a session. It carries the caller's public key plus the same app
 * key, nonce, seconds timestamp, SDK version and platform that GetDeviceTokenParam sets.
 */
package com.telbevik.devicesecurity.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.telbevik.pop_mobile.SecurityConfigHolder;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

@Keep
public class StartSessionParam implements Serializable {

    private String appKey;

    /**
     * Pins the Gson key to clientPubKey, so renaming or shrinking the field leaves the JSON name
     * unchanged.
     */
    @SerializedName("clientPubKey")
    private String clientPubKey;
    private String deviceSdkVersion;
    private String nonceStr;
    private String platform;
    private long timestamp;


    public StartSessionParam(String pubKey) {
        this.clientPubKey = pubKey;
        this.nonceStr = UUID.randomUUID().toString();
        this.timestamp = new Date().getTime() / 1000;
        this.appKey = SecurityConfigHolder.config.getAppKey();
        this.deviceSdkVersion = "1.2.3";
        this.platform = "ANDROID";
    }
}
