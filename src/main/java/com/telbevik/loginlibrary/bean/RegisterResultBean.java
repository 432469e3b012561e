/*
 * Registration reply that extends LoginResultBean with a phone number, a black level string and an
 * oauth code; only phone has a setter.
 */
package com.telbevik.loginlibrary.bean;

import java.util.Arrays;

public class RegisterResultBean extends LoginResultBean {
    private String black_level;
    private String phone;
    private String oauth_code;

    @Override
    public String toString() {
        return "RegisterResultBean{" +
                "ticket='" + getTicket() + '\'' +
                ", phone='" + phone + '\'' +
                ", black_level='" + black_level + '\'' +
                ", process=" + Arrays.toString(getProcess()) +
                ", oauth_code='" + oauth_code + '\'' +
                '}';
    }

    public String getOauth_code() {
        return oauth_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
