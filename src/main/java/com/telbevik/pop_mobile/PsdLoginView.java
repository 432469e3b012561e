package com.telbevik.pop_mobile;

/**
 * View for login with a phone number and a password.
 */
public interface PsdLoginView {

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
     * 获取输入的密码
     * @return 密码
     * */
    String getPassword();

    /**
     * 登录按钮是否可用
     * @param flag true 可用
     */
    void setButtonEnabled(boolean flag);
}
