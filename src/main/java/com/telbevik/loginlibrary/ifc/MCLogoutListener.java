package com.telbevik.loginlibrary.ifc;

/**
 * 登出成功回调
 */

public interface MCLogoutListener {

    /**
     * Exactly one of these signals the logout outcome.
     */
    void onSuccess();
    void onError();
}
