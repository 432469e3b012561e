package com.telbevik.loginlibrary.ifc;

import com.telbevik.loginlibrary.bean.LoginResultBean;

/**
 * 账户信息更新成功的回调
 */

public interface MCUpdateListener {
    //更新成功，响应为更新后的用户的个人信息
    void onSuccess(LoginResultBean response);
}
