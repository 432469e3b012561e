package com.telbevik.loginlibrary.ifc.view;

import com.telbevik.loginlibrary.ui.fragment.ImgVerifyCodeDialogFragment;

/**
 * 短信验证码界面
 * */
public interface ISmsVerifyView {
    /**
     * 获取手机
     * @return 手机号
     * */
    String getPhone();

    /**
     * 获取验证码
     * @return 验证码
     */
    String getVerifyCode();

    /**
     * 倒计时
     * */
    void startCountDown();

    /**
     * 展示图形验证码
     * */
    void showImgVerifyCode(ImgVerifyCodeDialogFragment.OnClickSubmitListener listener);

    /**
     * 关闭图形验证码
     * 1个场景： 发送验证码接口返回时
     */
    void hideImgVerifyCode();

    /**
     * 隐藏语音验证码的dialog
     * */
    void hideVoiceVerifyCodeDialog();

    /**
     * 获取错误码
     * @return 错误码
     * */
    int getErrCode();

    /**
     * 获取登录类型：预登陆注册登录登方式
     * @return LoginWay
     */
    String getLoginType();

}
