package com.telbevik.mcvideo.bean;

/**
 * Holds three strings, an app code, an OSS auth value and an OSS param value, with plain getters
 * and setters and no checks; every field starts null.
 */
public class OssBean {
    private String appCode;
    private String ossAuth;
    private String ossParam;

    public String getAppCode() {
        return this.appCode;
    }

    public String getOssAuth() {
        return this.ossAuth;
    }

    public String getOssParam() {
        return this.ossParam;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setOssAuth(String ossAuth) {
        this.ossAuth = ossAuth;
    }

    public void setOssParam(String ossParam) {
        this.ossParam = ossParam;
    }
}
