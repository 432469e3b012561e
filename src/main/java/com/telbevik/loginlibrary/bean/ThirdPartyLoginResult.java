package com.telbevik.loginlibrary.bean;

/**
 * Login result of binding a phone to a WeChat or Alipay account.
 */
public class ThirdPartyLoginResult extends LoginResultBean {
}
