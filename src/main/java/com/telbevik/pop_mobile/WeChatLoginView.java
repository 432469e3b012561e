package com.telbevik.pop_mobile;

import android.graphics.Bitmap;

/**
 * Shows the third-party user's avatar, from a URL or a bitmap, and the nickname.
 */
public interface WeChatLoginView {
    /**
     * 设置用户头像
     * @param head
     * */
    void loadAvatar(String head);

    /**
     * 设置用户头像
     * @param bitmap
     * */
    void setAvatar(Bitmap bitmap);

    /**
     * 设置用户昵称
     * @param name
     * */
    void setUserName(String name);
}
