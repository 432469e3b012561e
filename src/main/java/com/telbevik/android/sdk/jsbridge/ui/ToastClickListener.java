/*
 * Fallback handler that consumes every button name; in debug mode it also toasts that the named
 * button has no implementation.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import android.view.View;
import android.widget.Toast;

class ToastClickListener implements MCOnItemClickListener {

    private boolean debug;

    void toggleDebug(boolean debug) {
        this.debug = debug;
    }


    @Override
    public boolean onItemClick(View v, String name) {
        // toggleDebug sets this flag, and it starts false, so by default clicks are consumed
        // silently.
        if (debug) {
            Toast.makeText(v.getContext(), "name:" + name + "按钮未找到实现！！！", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
