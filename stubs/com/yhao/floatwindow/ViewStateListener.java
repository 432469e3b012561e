/* Stand-in for the FloatWindow library (com.github.yhaolpz:FloatWindow, not served here): window events. */
package com.yhao.floatwindow;

/**
 * Only onShow, onHide and onDismiss are ever called in this stub, so the drag and desktop events
 * never fire.
 */
public interface ViewStateListener {
    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();

    void onDismiss();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onBackToDesktop();
}
