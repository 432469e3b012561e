/*
 * Holds the fields of a carrier one-tap login result as strings: timestamp, random string, app id,
 * carrier, signature, device, access token and version, readable through getters. Its clone does
 * not return a copy of this class but builds a ShanYanLoginRequestBean from the same values.
 */
package com.telbevik.loginlibrary.bean;

/**
 * timestamp                            string              当前请求时间时间戳
 * randoms                              string              随机字符串
 * appId                                string              appId, 每个应用的唯一标识
 * telecom                              string              运营商
 * sign                                 string              签名
 * device                               string              设备标识
 * accessToken                          string              运营商token
 * version                              string              版本号
 */
public class ShanYanLoginBean extends BaseBean implements Cloneable {

    private String timestamp;
    private String randoms;
    private String appId;
    private String telecom;
    private String sign;
    private String device;
    private String accessToken;
    private String version;

    @Override
    public Object clone() throws CloneNotSupportedException {
        super.clone();
        // The constructor receives appId, accessToken, telecom, timestamp, randoms, device,
        // version, sign in that order, which differs from the field order here; keep it matched to
        // that constructor's parameters when editing.
        return new ShanYanLoginRequestBean(appId, accessToken, telecom, timestamp, randoms, device, version, sign);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppId() {
        return appId;
    }

    public String getDevice() {
        return device;
    }

    public String getRandoms() {
        return randoms;
    }

    public String getSign() {
        return sign;
    }

    public String getTelecom() {
        return telecom;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }
}
