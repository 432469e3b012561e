package com.telbevik.uikit.alert;

import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * 当尝试在用户关闭Activity时显示IAlert时，这个Lisnter会被回调
 */
public interface BadTokenListener {
    /**
     * 当一个虚假的token捕捉到之后，回调函数就会被回调。
     *
     * @param toast 出错的Toast
     */
    void onBadTokenCaught(@NonNull Toast toast);
}
