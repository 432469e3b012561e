/*
 * Carries the one-key login request as eight final strings set once in the constructor. There are
 * no getters, so the fields are read only by whatever sends the bean.
 */
package com.telbevik.loginlibrary.bean;

/**
 * The one-key login fields as they are sent.
 */
public class ShanYanLoginRequestBean extends BaseBean {
    private final String appId;
    private final String accessToken;
    private final String telecom;
    private final String timestamp;
    private final String randoms;
    private final String device;
    private final String version;
    /**
     * Passed in already computed; the bean neither derives nor checks it.
     */
    private final String sign;

    public ShanYanLoginRequestBean(String appId, String accessToken, String telecom, String timestamp,
                                   String randoms, String device, String version, String sign) {
        this.appId = appId;
        this.accessToken = accessToken;
        this.telecom = telecom;
        this.timestamp = timestamp;
        this.randoms = randoms;
        this.device = device;
        this.version = version;
        this.sign = sign;
    }
}
