/*
 * Holds an invite code exposed through a getter only.
 */
package com.telbevik.loginlibrary.bean;

public class InviteCodeBean extends BaseBean {

    private String invite_code;

    public String getInvite_code() {
        return invite_code;
    }
}
