/*
 * Session check reply holding a nullable login flag and an integer level.
 */
package com.telbevik.loginlibrary.bean;

public class CheckSessionBean extends BaseBean {

    private Boolean is_login;
    private int black_levell;
}
