/*
 * Login payload that carries only a token string.
 */
package com.telbevik.loginlibrary.bean;

public class ShanYanLoginV2Bean extends BaseBean{
    public String token;
}
