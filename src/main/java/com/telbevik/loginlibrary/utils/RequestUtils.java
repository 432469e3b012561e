/*
 * Builds the RequestBean sent to the server, filling in the app key and device JSON from
 * MCSignUtils. getRequest also adds the parameter JSON, a timestamp and a signature.
 */
package com.telbevik.loginlibrary.utils;

import com.telbevik.loginlibrary.bean.RequestBean;
import com.telbevik.loginlibrary.global.Global;

/**
 * Describe:参数拼接逻辑处理
 */
public class RequestUtils {
    private static final String TAG = "RequestUtils";

    /**
     * Sets only the app key and device JSON. The parameter JSON, sign and timestamp stay at the
     * bean's defaults.
     */
    public static RequestBean getAppInitRequest(String apiName, String paramJson) {
        RequestBean requestBean = new RequestBean();
        requestBean.setApp_key(MCSignUtils.getAppKey());
        requestBean.setDevice_json(MCSignUtils.getDeviceJson());
        return requestBean;
    }

    public static RequestBean getRequest(String apiName, String paramJson) {
        RequestBean requestBean = new RequestBean();
        requestBean.setApp_key(MCSignUtils.getAppKey());
        requestBean.setDevice_json(MCSignUtils.getDeviceJson());
        requestBean.setParam_json(paramJson);
        // The stored "serverTime" value is subtracted from the local time in seconds. It defaults
        // to 0, which leaves plain epoch seconds; with a stored value of 30 and a local time of
        // 1000 s, ts is 970.
        long serverTime = MCSharedPreferencesUtil.getLong(Global.getContext(), "serverTime", 0);
        long ts = System.currentTimeMillis() / 1000 - serverTime;
        // The same ts goes into both the signature and the bean, so the timestamp sent always
        // matches the one that was signed.
        String sign = MCSignUtils.getSign(apiName, paramJson, ts);
        requestBean.setSign(sign);
        requestBean.setTimestamp(ts);
        return requestBean;
    }
}
