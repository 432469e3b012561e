package com.telbevik.pop_mobile;

/**
 * Adds the check that the confirmation entry matches the first password.
 */
public interface ChangePsdPresenter extends SetPsdPresenter {

    /**
     * 判断两次密码是否一致
     * @return true 一致
     */
    boolean isPsdEqual();
}
