package com.telbevik.loginlibrary.ifc.presenter;

/**
 * Adds the check that the confirmation entry matches the first password.
 */
public interface ISetNewPsdPresenter extends ISetPsdPresenter {

    /**
     * 判断两次密码是否一致
     * @return true 一致
     */
    boolean isRuleTwoPsdEquallyEnable();
}
