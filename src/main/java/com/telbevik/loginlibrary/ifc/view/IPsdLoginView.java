package com.telbevik.loginlibrary.ifc.view;

/**
 * View for login with a phone number and a password.
 */
public interface IPsdLoginView extends ISubmitBaseView {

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
    String getPsd();
}
