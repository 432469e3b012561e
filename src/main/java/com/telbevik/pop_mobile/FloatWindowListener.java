/*
 * Callbacks for a floating window's show, hide, dismiss, layout, scroll, anchor and size events.
 */
package com.telbevik.pop_mobile;

public interface FloatWindowListener {
    void onAnchor();

    void onDismiss();

    void onHide();

    void onLayout();

    void onScroll();

    void onShow();

    void onSizeChanged(int width, int height);
}
