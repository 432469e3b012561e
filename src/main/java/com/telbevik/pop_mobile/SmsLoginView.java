package com.telbevik.pop_mobile;

import com.telbevik.loginlibrary.ui.fragment.ImgVerifyCodeDialogFragment;

/**
 * SMS login view; the phone getter must return digits only, because presenters compare its length
 * with 11.
 */
public interface SmsLoginView {
    /**
     * 获取输入的手机号
     * @return 输入的手机号
     */
    String getPhone();

    /**
     * 设置手机号
     * @param phone 手机号
     * */
    void setPhone(String phone);

    /**
     * 获取输入的验证码
     * @return 输入的验证码
     */
    String getPhoneCode();

    /**
     * 手机号不合法弹出toast
     * */
    void showPhoneFormatError();

    /**
     * 倒计时
     * */
    void startCountDown();

    /**
     * 展示图形验证码
     * @param listener 图形验证码确定的回调
     * */
    void showImgVerifyCode(ImgVerifyCodeDialogFragment.OnClickSubmitListener listener);

    /**
     * 关闭图形验证码
     * 1个场景： 发送验证码接口返回时
     */
    void dismissImgVerifyCode();

    /**
     * 登录按钮是否可点击
     * @param flag true 可点击
     */
    void setLoginClickable(boolean flag);
}
