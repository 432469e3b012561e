/*
 * Same read-only shape as the WeChat info bean, holding the Alipay nickname and avatar URL.
 */
package com.telbevik.loginlibrary.bean;

/**
 * Alipay user info: nickname and avatar URL.
 */
public class ZfbInfoResultBean extends BaseBean {
    private String nickname;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
