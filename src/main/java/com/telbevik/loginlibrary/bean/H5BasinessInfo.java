/*
 * Reply for a web page: a status ret plus a CallbackBean that reads the device id and app
 * credentials when created.
 */
package com.telbevik.loginlibrary.bean;

import com.telbevik.loginlibrary.utils.DeviceInfoUtil;
import com.telbevik.loginlibrary.utils.MCSignUtils;

public class H5BasinessInfo {

    public H5BasinessInfo(int ret) {
        this.ret = ret;
        this.data = new CallbackBean();
    }

    public int ret;

    public CallbackBean data;

    public static class CallbackBean {
        public String deviceId = DeviceInfoUtil.getDeviceId();
        /**
         * parseInt throws NumberFormatException for a null or non-numeric app id, failing the
         * outer constructor too.
         */
        public int appId = Integer.parseInt(MCSignUtils.getAppId());
        public String appKey = MCSignUtils.getAppKey();
        public String appSecret = MCSignUtils.getAppSecrect();
    }
}
