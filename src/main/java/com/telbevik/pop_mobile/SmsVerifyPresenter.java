/*
 * Declares an SMS verification-code presenter on top of ILoginBasePresenter: per its own docs,
 * sendVerifyCode(voiceCode) first asks whether an image code is needed, that reply arrives in
 * onCheckNeedImgCodeSuccess with the same voiceCode, and the two-argument form sends the code.
 */
package com.telbevik.pop_mobile;

import com.telbevik.loginlibrary.bean.CheckNeedImgCodeBean;
import com.telbevik.loginlibrary.ifc.presenter.ILoginBasePresenter;
import com.telbevik.loginlibrary.network.BaseResponse;

public interface SmsVerifyPresenter extends ILoginBasePresenter {

    /***
     * 检测图形验证码是否需要弹出
     * 调用图形验证码是否需要接口
     * */
    void sendVerifyCode(String voiceCode);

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
     * 发送验证码回调
     * */
    void onSendVerifyCodeSuccess(BaseResponse<Boolean> baseResponse);
}
