/*
 * Turns list scroll stops into exposure events for only the rows that became visible since the
 * last stop. When the list goes idle, onScrollStateChanged compares the new visible range with the
 * stored firstVisiblePosition and lastVisiblePosition. It picks the newly revealed slice and
 * passes it to AnalysisExposureCore, which calls back into find for each row's view. The stored
 * range carries over between calls; resetAnalysisPos clears it so the next idle exposes the whole
 * visible range.
 */
package com.telbevik.android.sdk.analysis;

import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AbsListViewOnScrollListener implements AbsListView.OnScrollListener,
        AnalysisExposureCore.ItemViewFinder {
    /**
     * A value of -1 in either position means no range is stored yet, which makes the next idle
     * treat everything visible as new.
     */
    public int firstVisiblePosition = -1;
    public int lastVisiblePosition = -1;
    public final AbsListView absListView;
    public final AnalysisExposureCore exposureCore;

    public AbsListViewOnScrollListener(@NonNull AbsListView absListView, @NonNull MCAnalysisExposureListener listener) {
        this.absListView = absListView;
        this.exposureCore = new AnalysisExposureCore(listener);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @SuppressWarnings("Duplicates")
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //曝光逻辑适量过滤,思路: 每次停止滚动曝光一次, 进行判定是否需要更新新的曝光条目.
        if (scrollState == SCROLL_STATE_IDLE) {
            int firstVisibleItemPosition = view.getFirstVisiblePosition();
            int lastVisibleItemPosition = view.getLastVisiblePosition();
            int cacheFirst = -1;
            int cacheLast = -1;
            // Example: stored 5..10 and now 3..8 gives 3..4; stored 5..10 and now 7..12 gives
            // 11..12; an unchanged range leaves both caches at -1, so nothing is exposed. Only one
            // side is taken, even when both ends grew.
            if (this.firstVisiblePosition != -1 && this.lastVisiblePosition != -1) {
                if (firstVisibleItemPosition < this.firstVisiblePosition) {
                    cacheFirst = firstVisibleItemPosition;
                    cacheLast = this.firstVisiblePosition - 1;
                } else if (lastVisibleItemPosition > this.lastVisiblePosition) {
                    cacheFirst = this.lastVisiblePosition + 1;
                    cacheLast = lastVisibleItemPosition;
                }
            } else {
                cacheFirst = firstVisibleItemPosition;
                cacheLast = lastVisibleItemPosition;
            }
            // The baseline is updated before the range check, so a pass that exposes nothing still
            // moves it.
            this.firstVisiblePosition = firstVisibleItemPosition;
            this.lastVisiblePosition = lastVisibleItemPosition;

            if (cacheFirst != -1 && cacheLast != -1) {
                // Guards against an inverted range, so the core never gets first greater than
                // last.
                if (cacheFirst > cacheLast) {
                    return;
                }
                exposureCore.exposure(cacheFirst, cacheLast, this);
            }
        }
    }

    /**
     * 重置保存的列表位置
     */
    public void resetAnalysisPos() {
        lastVisiblePosition = -1;
        firstVisiblePosition = -1;
    }

    @Override
    @Nullable
    public View find(int firstVisibleItemPosition, int lastVisibleItemPosition, int i) {
        // Child views cover only the visible rows, so the adapter position is shifted by the first
        // visible position; position 7 with first visible 5 is child 2. For a row outside the
        // visible rows getChildAt returns null, and the core skips that row.
        return absListView.getChildAt(i - absListView.getFirstVisiblePosition());
    }
}
