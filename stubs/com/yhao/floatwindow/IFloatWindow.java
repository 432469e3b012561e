/* Stand-in for the FloatWindow library (not served here): one floating window. */
package com.yhao.floatwindow;

import android.view.View;

/**
 * Lacks the library's position getters and updaters.
 */
public interface IFloatWindow {
    void show();

    void hide();

    boolean isShowing();

    View getView();
}
