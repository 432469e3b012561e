/*
 * Carries a device token together with its alias and the time it was obtained, as a serializable
 * bean whose three fields are set and read only through plain accessors.
 */
package com.telbevik.devicesecurity.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DeviceTokenBean implements Serializable {

    /**
     * A fixed serial version keeps Java serialization of stored instances readable after
     * compatible changes to the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String deviceAlias;
    private String deviceToken;
    private long tokenGetTime;

    public String getDeviceAlias() {
        return this.deviceAlias;
    }

    public String getDeviceToken() {
        return this.deviceToken;
    }

    public long getTokenGetTime() {
        return this.tokenGetTime;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setTokenGetTime(long tokenGetTime) {
        this.tokenGetTime = tokenGetTime;
    }

}
