/*
 * Contract for a pull-to-refresh container: it exposes its view group and optional footer, has
 * chainable setters for refresh, auto load-more, nested and over-scroll behaviour, caps the header
 * drag rate between 1 and 10, and finishes a refresh after a delay.
 */
package com.telbevik.pop_mobile;

import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public interface RefreshLayout {
    @NonNull
    ViewGroup getLayout();

    @Nullable
    RefreshFooter getRefreshFooter();

    RefreshLayout setEnableAutoLoadMore(boolean z);

    RefreshLayout setEnableNestedScroll(boolean z);

    RefreshLayout setEnableOverScrollDrag(boolean z);

    RefreshLayout setEnableRefresh(boolean z);

    RefreshLayout setHeaderMaxDragRate(@FloatRange(from = 1.0d, to = 10.0d) float f);

    RefreshLayout finishRefresh(int delayed);
}
