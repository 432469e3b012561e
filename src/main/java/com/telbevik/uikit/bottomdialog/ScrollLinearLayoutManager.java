/*
 * A LinearLayoutManager whose vertical scrolling can be switched off with setCanVerticalScroll.
 * Scrolling is allowed by default, and when it is turned off canScrollVertically reports false
 * whatever the superclass says.
 */
package com.telbevik.uikit.bottomdialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLinearLayoutManager extends LinearLayoutManager {
    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    private boolean canVerticalScroll = true;

    /**
     * @param canVerticalScroll 是否允许 竖直滚动
     */
    public void setCanVerticalScroll(boolean canVerticalScroll) {
        this.canVerticalScroll = canVerticalScroll;
    }

    @Override
    public boolean canScrollVertically() {
        //通过 canVerticalScroll 控制是否允许滚动;
        return canVerticalScroll ? super.canScrollVertically() : false;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Only passes the call on, with no change to how scrolling works.
        super.smoothScrollToPosition(recyclerView, state, position);
    }

}
