package com.telbevik.loginlibrary.ifc.view;

/**
 * Only one auth code is expected to be non-null, and the presenter uses it to pick the bind
 * channel.
 */
public interface IBindPhoneView extends ISmsLoginView {

    String getZfbAuthCode();

    String getWechatAuthCode();
}
