package com.telbevik.pop_mobile;

import com.telbevik.loginlibrary.bean.CheckNeedImgCodeBean;
import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.network.BaseResponse;

/**
 * SMS login contract; the image-code check runs before the code is sent, and the voice code is
 * passed through to the send call.
 */
public interface SmsLoginPresenter {

    /**
     * 判断验证码按钮是否可用
     * 1 手机号=11
     * @return true 可用
     */
    boolean isPhoneValid();

    /**
     * 检测手机号是否合法
     * @return true 合法
     */
    boolean checkPhone();

    /***
     * 检测图形验证码是否需要弹出
     * 调用图形验证码是否需要接口
     * */
    void checkNeedImgCode(String voiceCode);

    /**
     * 发送验证码
     * @param imgCode 图形验证码
     * @param voiceCode 语音验证码
     * @param captcha 人机验证
     * @param oauth_code 人机验证的code
     * */
    void sendVerifyCode(String imgCode, String voiceCode, String captcha, String oauth_code);

    /**
     * 发送验证码
     * @param imgCode 图形验证码
     * @param voiceCode 语音验证码
     * */
    void sendVerifyCode(String imgCode, String voiceCode);

    /**
     * 图形验证码是否需要接口的回调
     * */
    void onCheckNeedImgCodeSuccess(BaseResponse<CheckNeedImgCodeBean> baseResponse, String voiceCode);

    /***
     * 发送验证码成功的回调
     * */
    void onSendVerifyCodeSuccess(BaseResponse<Boolean> baseResponse);

    /**
     * 检测上次输入的手机号并回显在输入框
     * */
    void loadPhone();

    /**
     * 登录
     */
    void login();

    /**
     * 登录成功的回调
     * */
    void onLoginSuccess(BaseResponse<RegisterResultBean> baseResponse);

    /***
     * 登录按钮是否可用
     * @return true 可用
     */
    boolean canLogin();
}
