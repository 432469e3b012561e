/*
 * Draws a sticky section header over a RecyclerView whose adapter is a ListAdapter. On each draw
 * pass it takes the adapter position of the top child and walks back to the nearest position the
 * adapter marks as pinned. It then fetches the adapter's shared sticky view, measures and lays it
 * out (attaching it to the RecyclerView's FrameLayout parent), and draws it clipped to its own
 * height. The top position and the last header view are kept between frames, so work is skipped
 * until the top position changes.
 */
package com.telbevik.mclist.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactRootView;
import com.telbevik.mclist.adapter.ListAdapter;

import java.util.Objects;

public class MCListItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Top child's adapter position from the last pass that got past the early return; starting at
     * NO_POSITION lets the first pass through unless its top child also has no position.
     */
    private int prevFirstAdapterPosition = RecyclerView.NO_POSITION;
    private View pinnedHeaderView;
    /**
     * The header view last laid out, compared by identity so setup and detaching run only when the
     * adapter hands back a different view.
     */
    private View prevHeaderView;

    /**
     * No offsets are added, so the pinned header overlays items instead of reserving space.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (!(parent.getAdapter() instanceof ListAdapter))
            return;

        if (parent.getChildCount() > 0) {
            final ListAdapter adapter = (ListAdapter) parent.getAdapter();
            final int topChildPosition = parent.getChildAdapterPosition(parent.getChildAt(0));

            //有 ListHeader 时，首个可见项为 ListHeader 则隐藏 Pinned View，否则显示。
            if(null != adapter && adapter.getListHeaderHeight() > 0){
                if(null != pinnedHeaderView) {
                    // With a list header at position 0, a top position of 0 (or NO_POSITION) gives
                    // GONE and 3 gives VISIBLE; this runs before the early return so it updates on
                    // every frame.
                    int toPinedVisibility = topChildPosition > 0 ? View.VISIBLE : View.GONE;
                    if (pinnedHeaderView.getVisibility() != toPinedVisibility) pinnedHeaderView.setVisibility(toPinedVisibility);
                }
            }

            // Same top item as last frame: nothing below runs, including the draw.
            if (topChildPosition == prevFirstAdapterPosition) {
                return;
            }

            prevFirstAdapterPosition = topChildPosition;
            int headerPosition = getPinnedHeaderViewPosition(topChildPosition, adapter);
            if (headerPosition == RecyclerView.NO_POSITION) {
                return;
            }

            // ListAdapter returns its single sticky view after the first call, only swapping
            // props, so the identity check below normally passes once.
            pinnedHeaderView = adapter.getItemViewCopyAt(headerPosition);
            if(pinnedHeaderView != prevHeaderView) {
                // Layout happens before the old view is detached so the new one is attached and
                // sized first.
                ensurePinnedHeaderViewLayout(pinnedHeaderView, parent);

                if(null != prevHeaderView) {
                    ViewParent parent1 = prevHeaderView.getParent();
                    if (parent1 instanceof ViewGroup) {
                        ((ViewGroup) parent1).removeView(prevHeaderView);
                    }
                }
                prevHeaderView = pinnedHeaderView;
            }


            int canvasSaveCount = c.save();
            // Clipping to the header's measured height keeps drawing from spilling into rows below
            // it.
            c.clipRect(0 /*left*/, 0 /*top*/, parent.getWidth() /*right*/,
                    (pinnedHeaderView.getMeasuredHeight() /*bottom*/));
            pinnedHeaderView.draw(c);
            c.restoreToCount(canvasSaveCount);
        }
    }

    /**
     * Measures and lays out the header only while it has a pending layout request; otherwise the
     * earlier measurement is reused.
     */
    private void ensurePinnedHeaderViewLayout(View headerView, RecyclerView parent) {
        if (headerView.isLayoutRequested()) {
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            // Throws NullPointerException with this message when no params are set; the cast
            // relies on the adapter setting RecyclerView.LayoutParams.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) Objects.requireNonNull(layoutParams, "PinnedHeaderItemDecoration");

            // Width is exact, e.g. parent 1080 with margins 16 and 16 gives 1048.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth() - lp.leftMargin - lp.rightMargin, View.MeasureSpec.EXACTLY);
            int heightSpec;

            // A fixed height such as 120 is measured exactly; 0 or negative values like
            // MATCH_PARENT are measured unconstrained, letting content decide.
            if (lp.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }

            headerView.measure(widthSpec, heightSpec);
            // Assumes the RecyclerView's parent is a FrameLayout; any other parent throws
            // ClassCastException.
            FrameLayout mRecyclerViewFrameLayout = (FrameLayout) parent.getParent();

            // Adding only when detached avoids addView rejecting a view that already has a parent.
            if (headerView.getParent() ==null) {

                mRecyclerViewFrameLayout.addView(headerView);
            }

            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    /*
    *
    * 从给定位置向前查找最近的 Pinned 位置。
    *
    * */
    private int getPinnedHeaderViewPosition(int topChildPosition, ListAdapter adapter) {
        // Scans back from the top position, e.g. with headers at 0 and 5 and top 7, it checks 7,
        // 6, 5 and returns 5; a negative start returns NO_POSITION at once.
        for (int i = topChildPosition; i >= 0; i--) {
            if (adapter.isPinnedPosition(i)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

}
