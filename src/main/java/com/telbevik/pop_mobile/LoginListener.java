package com.telbevik.pop_mobile;

import com.telbevik.loginlibrary.bean.LoginResultBean;

/**
 * 登录成功的回调
 */

public interface LoginListener {

    //点击回退按钮
    void onClose();

    //登录成功，响应为登录后的个人信息
    void onSuccess(LoginResultBean response);
}
