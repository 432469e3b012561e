/*
 * Single-method callback contract; the implementer is handed the affected Toast instance.
 */
package com.telbevik.android.alert;

import android.widget.Toast;

/**
 * Toast显示时捕获到BadTokenException的回调
 */
public interface BadTokenListener {
    void onBadTokenCaught(Toast toast);
}
