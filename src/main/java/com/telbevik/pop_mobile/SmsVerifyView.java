package com.telbevik.pop_mobile;

import com.telbevik.loginlibrary.ui.fragment.ImgVerifyCodeDialogFragment;

/**
 * 短信验证码界面
 * */
public interface SmsVerifyView {
    /**
     * 获取手机
     * @return 手机号
     * */
    String getPhone();

    /**
     * 获取验证码
     * @return 验证码
     */
    String getPhoneCode();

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
    void dismissImgVerifyCode();

    /**
     * 获取错误码
     * @return 错误码
     * */
    int getErrorCode();

    /**
     * 获取登录类型：预登陆注册登录登方式
     * @return LoginWay
     */
    String getKeyFlag();

    /**
     * 登录完成，关闭登录页
     */
    void finishLogin();

    /**
     * 返回键
     * @return true 已处理
     */
    boolean onBackPressed();
}
