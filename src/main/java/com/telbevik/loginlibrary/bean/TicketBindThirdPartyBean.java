/*
 * Holds one private oauth_code string with no accessors.
 */
package com.telbevik.loginlibrary.bean;

/**
 * 三方号码绑定
 */
public class TicketBindThirdPartyBean extends BaseBean {
    private String oauth_code;
}
