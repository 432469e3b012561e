/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served; the served 2.x is built
 * on the support library): what the layout hands its header and footer.
 */
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface RefreshKernel {
    /**
     * Only the layout here; the library's kernel also moves the spinner and sets the state.
     */
    @NonNull
    RefreshLayout getRefreshLayout();
}
