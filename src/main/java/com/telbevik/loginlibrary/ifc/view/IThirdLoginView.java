package com.telbevik.loginlibrary.ifc.view;

import android.graphics.Bitmap;

/**
 * Shows the third-party user's avatar, from a URL or a bitmap, and the nickname.
 */
public interface IThirdLoginView {
    /**
     * 设置用户头像
     * @param head
     * */
    void setUserHead(String head);

    /**
     * 设置用户头像
     * @param bitmap
     * */
    void setUserHead(Bitmap bitmap);

    /**
     * 设置用户昵称
     * @param name
     * */
    void setUserName(String name);
}
