/*
 * Reply for a web page pairing a status with a WeChat auth code and the app id, key and secret
 * read at construction.
 */
package com.telbevik.loginlibrary.bean;

import com.telbevik.loginlibrary.utils.MCSignUtils;

public class H5WeChatAuthBean {

    public H5WeChatAuthBean(int ret, String code) {
        this.ret = ret;
        this.data = new CallbackBean(code);
    }

    public int ret;

    public CallbackBean data;

    public static class CallbackBean {
        public CallbackBean(String code) {
            this.code = code;
            // A null or non-numeric app id makes parseInt throw NumberFormatException, so no bean
            // is built.
            this.appId = Integer.parseInt(MCSignUtils.getAppId());
            this.appKey = MCSignUtils.getAppKey();
            this.appSecret = MCSignUtils.getAppSecrect();
        }

        public String code;
        public int appId;
        public String appKey;
        public String appSecret;
    }
}
