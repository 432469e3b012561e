/*
 * Read-only result holder with no setters, so its three strings are filled only from outside the
 * class; each stays null when the answer leaves that field out.
 */
package com.telbevik.loginlibrary.bean;

/**
 * The auth account of a ticket: whether one is bound ("1"/"0"), its user token and email.
 */
public class AuthResultBean extends BaseBean {
    private String is_bind;
    private String user_token;
    private String email;

    public String getIs_bind() {
        return is_bind;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getEmail() {
        return email;
    }
}
