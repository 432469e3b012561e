/*
 * Request body for a one-tap login: an oauth code, a phone number and two integer selectors, type
 * and authType, all set through plain setters.
 */
package com.telbevik.loginlibrary.bean;

public class OneLoginReqBean extends BaseBean {

    private String oauth_code;

    private String phoneNum;

    /**
     * Both int fields default to 0 until their setters are called.
     */
    private int type;

    private int authType;

    public int getAuthType() {
        return authType;
    }

    public String getOauth_code() {
        return oauth_code;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public int getType() {
        return type;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setOauth_code(String oauth_code) {
        this.oauth_code = oauth_code;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setType(int type) {
        this.type = type;
    }
}
