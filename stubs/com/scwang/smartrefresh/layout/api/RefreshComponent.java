/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served; the served 2.x is built
 * on the support library): a header or footer: its view, and the calls the layout makes while it is
 * pulled, released and finished (all but the view and the spinner style may be left as they are).
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

public interface RefreshComponent extends OnStateChangedListener {
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    default void setPrimaryColors(int... colors) {
    }

    /** Once its height is known: the height, and how far it can be pulled. */
    default void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    /** While it moves: percent is offset / height. */
    default void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    default void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    default void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /** Refreshing or loading is over; returns how long (ms) it stays shown before it goes back. */
    default int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns 0, so a header or footer goes back at once when finished; the library's
        // ClassicsHeader and ClassicsFooter return their finish duration, 500 ms unless set.
        return 0;
    }

    default void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    default boolean isSupportHorizontalDrag() {
        return false;
    }
}
