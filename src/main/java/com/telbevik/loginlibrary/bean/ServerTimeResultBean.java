/*
 * Server config reply: the server timestamp as a string, two version switches, one for one-tap
 * login and one for binding, and an integer list that orders the login methods.
 */
package com.telbevik.loginlibrary.bean;

import java.util.List;

public class ServerTimeResultBean extends BaseBean {

    /**
     * 后台服务器时间戳
     */
    private String time;

    /**
     * 一键登录版本控制
     */
    private String auth_login;
    private String auth_bind;

    /**
     * 登录顺序控制
     */
    private List<Integer> login_order;


    public String getAuth_bind() {
        return auth_bind;
    }

    public String getAuth_login() {
        return auth_login;
    }

    /**
     * Returns the list itself, not a copy, so a caller's edits change this bean; it is null until
     * set.
     */
    public List<Integer> getLogin_order() {
        return login_order;
    }

    public String getTime() {
        return time;
    }

    public void setAuth_bind(String auth_bind) {
        this.auth_bind = auth_bind;
    }

    public void setAuth_login(String auth_login) {
        this.auth_login = auth_login;
    }

    public void setLogin_order(List<Integer> login_order) {
        this.login_order = login_order;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
