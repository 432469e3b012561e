/*
 * Read-only holder of a WeChat nickname and avatar URL; both stay null when the answer leaves them
 * out.
 */
package com.telbevik.loginlibrary.bean;

/**
 * WeChat user info: nickname and avatar URL.
 */
public class WeChatInfoResultBean extends BaseBean {
    private String nickname;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
