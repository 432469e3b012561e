/*
 * Linear layout manager whose smooth scrolls end with the target item's top aligned to the list's
 * top edge. smoothScrollToPosition builds a fresh MCSmoothScroller each call and hands it the
 * position; the scroller's overridden distance calculation does the alignment.
 */
package com.telbevik.mclist.LayoutManager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class MCLinearLayoutManager extends LinearLayoutManager {

    public MCLinearLayoutManager(Context context) {
        super(context);
    }

    public MCLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MCLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        MCSmoothScroller smoothScroller =
                new MCSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public static class MCSmoothScroller extends LinearSmoothScroller{

        public MCSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Ignores snapPreference: with boxStart 0 and viewStart 300 it returns -300, and a view
         * already at the top gets 0.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            /*
            *
            * 使目标项顶部与列表顶部对齐。
            * */
            return boxStart - viewStart;
        }
    }

}
