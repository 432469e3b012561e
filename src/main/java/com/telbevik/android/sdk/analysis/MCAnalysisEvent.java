/*
 * The Gson-mapped record of one tracking event; each SerializedName gives the key sent on the
 * wire. MCAnalysisEventBuilder fills the page and event fields, while ts and event are fixed when
 * the object is created.
 */
package com.telbevik.android.sdk.analysis;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

class MCAnalysisEvent {

    @SerializedName("spm")
    String spm;

    @SerializedName("params")
    Map<String, Object> params;

    @SerializedName("url")
    String url;

    @SerializedName("xpath")
    String xpath;

    @SerializedName("referrer")
    String referrer;

    @SerializedName("extra")
    Map<String, Object> extra;

    @SerializedName("type")
    int type;

    @SerializedName("seq_id")
    String seqId;

    @SerializedName("page_id")
    int pageId;

    @SerializedName("daq_mode")
    String daqMode;

    @SerializedName("refer_id")
    String referId;

    @SerializedName("ts")
    final long timestamp = System.currentTimeMillis();

    @SerializedName("event")
    final int event = 1;

    @SerializedName("tid")
    String transactionId;

    @SerializedName("app_id")
    int appId;

    @SerializedName("app_key")
    String appKey;

    @SerializedName("app_system")
    String appSystem;

    @SerializedName("app_version")
    String appVersion;

    @SerializedName("app_runtime")
    String appRuntime;

    @SerializedName("device_id")
    String deviceId;

    @SerializedName("os")
    String os;

    @SerializedName("os_version")
    String osVersion;

    @SerializedName("mno")
    String mobileNetworkOperator;

    @SerializedName("net")
    String net;

    @SerializedName("latitude")
    String latitude;

    @SerializedName("longitude")
    String longitude;

    @SerializedName("area_id")
    int areaId;

    @SerializedName("city_id")
    int cityId;

    @SerializedName("uid")
    long userId;

    @SerializedName("passport_id")
    long passportId;

    @SerializedName("open_id")
    String openId;

    @SerializedName("ts_offset")
    long tsOffset;

    @SerializedName("sdk_ver")
    String sdkVersion;

    @SerializedName("session_id")
    String sessionId;

    @SerializedName("sn")
    String serialNumber;

    /**
     * Includes only the page and event fields, not the device, user or app fields.
     */
    @Override
    public String toString() {
        return "MCAnalysisEvent{" +
                "pageId=" + pageId +
                ", url='" + url + '\'' +
                ", referrer='" + referrer + '\'' +
                ", type=" + type +
                ", spm='" + spm + '\'' +
                ", xpath='" + xpath + '\'' +
                ", seq_id='" + seqId + '\'' +
                ", session_id='" + sessionId + '\'' +
                ", refer_id='" + referId + '\'' +
                ", params=" + params +
                ", extra=" + extra +
                '}';
    }
}
