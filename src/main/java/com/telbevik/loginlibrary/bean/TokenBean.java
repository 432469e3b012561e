/*
 * Login payload exposing a single public token string.
 */
package com.telbevik.loginlibrary.bean;

public class TokenBean extends BaseBean {

    /**
     * 口令
     */
    public String token;
}
