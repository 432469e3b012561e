/*
 * Declares the presenter for binding a phone number, where each request method pairs with a
 * callback that takes a typed BaseResponse: bindPhone with onBindPhoneSuccess, checkNeedImgCode
 * with onCheckNeedImgCodeSuccess, sendVerifyCode with onSendVerifyCodeSuccess, and login with
 * onLoginSuccess.
 */
package com.telbevik.pop_mobile;

import com.telbevik.loginlibrary.bean.CheckNeedImgCodeBean;
import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.bean.ThirdPartyLoginResult;
import com.telbevik.loginlibrary.network.BaseResponse;

public interface BindPhonePresenter {
    void bindPhone(int channel);

    void onBindPhoneSuccess(BaseResponse<ThirdPartyLoginResult> baseResponse);

    /** 回显上次的手机号 */
    void start();

    /** 绑定按钮是否可用：手机号11位且验证码至少4位 */
    boolean isBindEnabled();

    /** 手机号是否已满11位 */
    boolean isPhoneComplete();

    /** 检测手机号，不足11位时提示 */
    boolean checkPhoneNumber();

    void checkNeedImgCode(String voiceCode);

    /**
     * Takes the voiceCode passed to checkNeedImgCode along with its response.
     */
    void onCheckNeedImgCodeSuccess(BaseResponse<CheckNeedImgCodeBean> baseResponse, String voiceCode);

    /**
     * Takes a captcha and oauth_code on top of sendVerifyCode's two arguments.
     */
    void requestVerifyCode(String imgCode, String voiceCode, String captcha, String oauth_code);

    void sendVerifyCode(String imgCode, String voiceCode);

    void onSendVerifyCodeSuccess(BaseResponse<Boolean> baseResponse);

    void login();

    void onLoginSuccess(BaseResponse<RegisterResultBean> baseResponse);
}
