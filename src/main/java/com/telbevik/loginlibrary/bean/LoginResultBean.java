/*
 * Adds the post-login steps, the new-account flag and the user token to the inherited ticket. Only
 * the token has a setter, so process and is_new come only from the answer.
 */
package com.telbevik.loginlibrary.bean;

/**
 * The passport's answer to a login: the ticket, the steps still due after login (process: 1 set a
 * password, 3 bind a third-party account), whether the account is new, and the auth user token.
 */
public class LoginResultBean extends TicketBean {
    /**
     * May be null when the answer has no process list; the getter returns this array itself, not a
     * copy.
     */
    private int[] process;
    private int is_new;
    private String user_token;

    public int[] getProcess() {
        return process;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
