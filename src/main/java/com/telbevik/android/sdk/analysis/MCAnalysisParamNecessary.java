package com.telbevik.android.sdk.analysis;

/**
 * The app and user fields every event and risk record carries; the v1.0 SDK asks the first two of
 * them.
 */
public interface MCAnalysisParamNecessary extends com.telbevik.analysislibrary.MCAnalysisParamNecessary {

    int appId();

    String appVersion();

    int areaId();

    int cityId();

    String deviceId();

    String latitude();

    String longitude();

    String openId();

    long passportId();

    long uid();
}
