/*
 * Callback with one method, onSuccess, that receives a login result bean.
 */
package com.telbevik.pop_mobile;

import com.telbevik.loginlibrary.bean.LoginResultBean;

public interface UpdateListener {
    void onSuccess(LoginResultBean loginResultBean);
}
