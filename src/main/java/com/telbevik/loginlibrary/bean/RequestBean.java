/*
 * Envelope for an API request: app key, device JSON, device type, timestamp, a JSON string of the
 * call's parameters and a signature. Every field is plain data set through setters; nothing here
 * computes or checks the signature or the timestamp.
 */
package com.telbevik.loginlibrary.bean;

public class RequestBean extends BaseBean {
    private String app_key;
    /**
     * Defaults to empty rather than null, so toString never shows null for it unless a caller sets
     * null.
     */
    private String device_json = "";
    private int device_type = 1;//1:Android
    /**
     * Stays 0 until setTimestamp is called.
     */
    private long timestamp;
    private String param_json;
    private String sign;

    public String getApp_key() {
        return app_key;
    }

    public String getDevice_json() {
        return device_json;
    }

    public int getDevice_type() {
        return device_type;
    }

    public String getParam_json() {
        return param_json;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setDevice_json(String device_json) {
        this.device_json = device_json;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setParam_json(String param_json) {
        this.param_json = param_json;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Prints every field, sign included, and quotes the int device_type the same way as the
     * strings.
     */
    @Override
    public String toString() {
        return "RequestBean{" +
                "app_key='" + app_key + '\'' +
                ", device_json='" + device_json + '\'' +
                ", device_type='" + device_type + '\'' +
                ", param_json='" + param_json + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
