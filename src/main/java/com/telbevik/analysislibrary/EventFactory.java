/*
 * Completes an event before upload: it runs the configured params and extra interceptors, then
 * overwrites the common device, app and user fields, and returns the same mutated instance.
 */
package com.telbevik.analysislibrary;

import android.app.Application;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

class EventFactory {

    static MCAnalysisEvent fillAnalysisEvent(MCAnalysisEvent event, MCAnalysisConfig analysisConfig) {

        Application application = analysisConfig.application;
        MCAnalysisParamNecessary analysisParamNecessary = analysisConfig.paramNecessary;

        // A null map is replaced with an empty LinkedHashMap so the interceptor can add entries in
        // insertion order; without an interceptor, a null map stays null.
        if (analysisConfig.paramInterceptor != null) {
            Map<String, Object> params = event.params;
            if (params == null) {
                params = new LinkedHashMap<>();
            }
            analysisConfig.paramInterceptor.intercept(params);
            event.params = params;
        }

        if (analysisConfig.extraInterceptor != null) {
            Map<String, Object> extra = event.extra;
            if (extra == null) {
                extra = new LinkedHashMap<>();
            }
            analysisConfig.extraInterceptor.intercept(extra);
            event.extra = extra;
        }

        // 通用参数begin
        event.net = Util.getNetworkType(application);
        event.mno = Util.getMCCAndMNC(application);
        // Location and user identity fields are reset to zero or empty here, discarding any value
        // set earlier on the event.
        event.cityId = 0;
        event.areaId = 0;
        event.latitude = "";
        event.longitude = "";

        event.uid = 0L;
        event.passportId = 0L;
        event.openId = "";
        // appId and appVersion come from the caller's MCAnalysisParamNecessary, which
        // MCAnalysisConfig.build requires to be non-null.
        event.appId = analysisParamNecessary.appId();
        
        event.appVersion = analysisParamNecessary.appVersion();
        event.appRuntime = "native";
        event.appSystem = "android";
        event.sn = Util.getSimSerialNumber(application);
        event.deviceId = Util.getDeviceId(application);
        event.sdkVersion = "1.0";
        event.os = Build.BRAND + "," + Build.MODEL;
        event.osVersion = Build.VERSION.RELEASE;
        return event;
    }
}
