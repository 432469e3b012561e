/*
 * Declares the login presenter contract: login() starts a login, onLoginSuccess receives the
 * response carrying a RegisterResultBean, and isLoginButtonEnable gates the button.
 */
package com.telbevik.loginlibrary.ifc.presenter;

import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.network.BaseResponse;

public interface ILoginBasePresenter {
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
    boolean isLoginButtonEnable();
}
