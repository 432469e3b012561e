/*
 * Lets a caller learn whether logging out worked.
 */
package com.telbevik.pop_mobile;

/**
 * 登出成功回调
 */

public interface LogoutListener {

    /**
     * Exactly one of these signals the logout outcome.
     */
    void onSuccess();
    void onError();
}
