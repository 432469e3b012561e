/*
 * Describes one analysis event and its fluent Builder. Callers set page id, url, type and optional
 * fields through the Builder, then start() checks the required ones and hands the event to
 * MCAnalysis.onEvent. The device, app and user fields are left for EventFactory.fillAnalysisEvent
 * to fill. The SerializedName keys give the JSON names used wherever Gson serializes the event.
 */
package com.telbevik.analysislibrary;

import com.telbevik.android.sdk.analysis.Log;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class MCAnalysisEvent {

    @SerializedName("page_id")
    int pageId;

    /**
     * Captured when the event object is created, which is when a Builder is constructed, not when
     * start() is called.
     */
    @SerializedName("ts")
    final long ts = System.currentTimeMillis();

    @SerializedName("url")
    String url;

    @SerializedName("referrer")
    String referrer;

    @SerializedName("type")
    int type;

    @SerializedName("spm")
    String spm;

    @SerializedName("params")
    Map<String, Object> params;

    @SerializedName("extra")
    Map<String, Object> extra;

    @SerializedName("ts_offset")
    long tsOffset;

    // 网络类型
    @SerializedName("net")
    String net;

    // 中国移动国家代码 中国：460
    @SerializedName("mno")
    String mno;

    // 城市id
    @SerializedName("city_id")
    int cityId;

    // 区域ID：小区id
    @SerializedName("area_id")
    int areaId;

    @SerializedName("latitude")
    String latitude;

    @SerializedName("longitude")
    String longitude;

    /**
     * 事件
     */
    @SerializedName("event")
    final int event = 1;
    // 用户id
    @SerializedName("uid")
    long uid;

    // 全局统一化id
    @SerializedName("passport_id")
    long passportId;

    @SerializedName("open_id")
    String openId;

    /**
     * 应用级标志
     */
    @SerializedName("app_id")
    int appId;
    @SerializedName("app_version")
    String appVersion;
    @SerializedName("app_runtime")
    String appRuntime;
    @SerializedName("app_system")
    String appSystem;

    // 手机卡唯一识别码
    @SerializedName("sn")
    String sn;

    @SerializedName("device_id")
    String deviceId;

    /**
     * 版本号
     */
    @SerializedName("sdk_ver")
    String sdkVersion;

    /**
     * 操作系统信息
     */
    @SerializedName("os")
    String os;

    /**
     * 操作系统版本号
     */
    @SerializedName("os_version")
    String osVersion;

    /**
     * Lists only the caller-set fields; device, app and user fields are omitted.
     */
    @Override
    public String toString() {
        return "MCAnalysisEvent{" +
                "pageId=" + pageId +
                ", url='" + url + '\'' +
                ", referrer='" + referrer + '\'' +
                ", type=" + type +
                ", spm='" + spm + '\'' +
                ", params=" + params +
                ", extra=" + extra +
                '}';
    }

    /**
     * Checks pageId > 0, then a non-empty url, then type != 0; the first failure is logged and the
     * event is dropped without being sent. A started event is not marked, so calling start() twice
     * hands it to MCAnalysis twice.
     */
    public void start() {
        if (pageId <= 0) {
            Log.logFailure("埋点必须配置pageId参数");
            return;
        }

        if (url == null || url.length() == 0) {
            Log.logFailure("埋点必须配置url参数");
            return;
        }

        if (type == 0) {
            Log.logFailure("埋点必须配置type参数");
            return;
        }
        MCAnalysis.getInstance().onEvent(this);
    }

    /**
     * 构造函数私有化，影藏其构造器
     */
    private MCAnalysisEvent() {
    }

    public static class Builder {

        private final MCAnalysisEvent event;

        public Builder() {
            this.event = new MCAnalysisEvent();
        }

        /**
         * The first positive pageId wins: pageId(5) then pageId(7) keeps 5, and pageId(0) or a
         * negative value is logged and ignored.
         */
        public Builder pageId(int pageId) {
            if (pageId <= 0) {
                Log.logFailure("pageId 必须大于0");
                return this;
            }

            if (event.pageId > 0) {
                Log.debug("pageId=%s被忽略。pageId已经设置为%s", pageId, event.pageId);
            } else {
                event.pageId = pageId;
            }

            return this;
        }

        /**
         * The first non-empty url is kept; while the current url is null or empty it can still be
         * replaced, so url(null) leaves it unset and a later call can set it.
         */
        public Builder url(String url) {
            if (event.url == null || event.url.length() == 0) {
                event.url = url;
            } else {
                Log.debug("url=%s被忽略。当前url已经设置为%s", url, event.url);
            }
            return this;
        }

        /**
         * referrer, type and spm simply overwrite, so the last call wins.
         */
        public Builder referrer(String referrer) {
            event.referrer = referrer;
            return this;
        }

        public Builder type(int type) {
            event.type = type;
            return this;
        }

        public Builder spm(String spm) {
            event.spm = spm;
            return this;
        }

        /**
         * Stores a reference to the builder's params map, not a copy; a null builder leaves the
         * current map unchanged.
         */
        public Builder params(MCAnalysisParamBuilder builder) {
            if (builder != null) {
                event.params = builder.params;
            }
            return this;
        }

        public Builder extra(MCAnalysisParamBuilder builder) {
            if (builder != null) {
                event.extra = builder.params;
            }
            return this;
        }

        /**
         * Returns the same instance on every call, so Builder calls made after build() still
         * change that event.
         */
        public MCAnalysisEvent build() {
            return event;
        }

        public void start() {
            build().start();
        }
    }
}
