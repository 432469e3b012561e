/*
 * View side of the phone-binding screen. The presenter reads the phone number, the code and the
 * two auth codes from it. It then drives the view through the format error, the countdown, the
 * image-code dialog, the bind button and going back.
 */
package com.telbevik.pop_mobile;

import com.telbevik.loginlibrary.ui.fragment.ImgVerifyCodeDialogFragment;

/**
 * Only one auth code is expected to be non-null, and the presenter uses it to pick the bind
 * channel.
 */
public interface BindPhoneView {

    /** 输入的手机号 */
    String getPhoneNumber();

    void setPhoneNumber(String phone);

    /** 输入的验证码 */
    String getPhoneCode();

    void showPhoneFormatError();

    void startCountDown();

    void showImgVerifyCode(ImgVerifyCodeDialogFragment.OnClickSubmitListener listener);

    void dismissImgVerifyCode();

    void setBindButtonEnabled(boolean enabled);

    /** 微信授权码 */
    String getAuthCodeType1();

    /** 支付宝授权码 */
    String getAuthCodeType2();

    void notifyBack();
}
