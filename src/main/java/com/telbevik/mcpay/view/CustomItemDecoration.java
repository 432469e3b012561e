/*
 * Draws grouped section headers for a RecyclerView laid out by a LinearLayoutManager. Group
 * boundaries come from comparing SectionCallback.getGroupId at neighbouring positions.
 * getItemOffsets reserves headerHeight pixels above the first item of each group, and onDraw fills
 * that gap with a background band and the group's title, putting a one-pixel strip above every
 * other item. onDrawOver then paints a sticky header for the first visible item at the top of the
 * list, which the next group's header pushes upward as it scrolls in.
 */
package com.telbevik.mcpay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    public final int headerHeight;
    public final int textSize;
    public final Rect textBounds;
    public final Paint textPaint;
    public final Paint backgroundPaint;
    public final Paint whitePaint;
    public SectionCallback callback;
    public float textPaddingLeft;

    public CustomItemDecoration(Context context, SectionCallback callback) {
        this.callback = callback;
        // Converted from dp to pixels and truncated: at a density of 2.0, 34 dp gives 68 px, and
        // 15 dp of left text padding gives 30 px.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                34, context.getResources().getDisplayMetrics());
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                13, context.getResources().getDisplayMetrics());
        textPaddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15, context.getResources().getDisplayMetrics());

        // 组标题的字体paint
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#8c8c8c"));

        // 组标题的背景paint
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#f5f5f5"));

        // 白色的 paint
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);

        textBounds = new Rect();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Layout position, not adapter position, so the reserved gap matches what is currently
        // laid out even while adapter changes are pending.
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        if (pos == 0 || isGroupStart(pos)) {
            outRect.top = headerHeight;
        } else {
            outRect.top = 0;
        }
    }

    public final boolean isGroupStart(int position) {
        if (position == 0) {
            return true;
        }
        // Ids are compared with equals, so the callback must never return null here; for ids A, A,
        // B only positions 0 and 2 start a group.
        String prevName = callback.getGroupId(position - 1);
        String name = callback.getGroupId(position);
        return !prevName.equals(name);
    }

    @Override
    public void onDraw(@NonNull Canvas c, RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) childView.getLayoutParams()).getViewLayoutPosition();

            if (position == 0 || isGroupStart(position)) {
                // The band fills the gap reserved by getItemOffsets, from headerHeight above the
                // child down to its top.
                float groupTop = childView.getTop() - headerHeight;
                c.drawRect(left, groupTop, right, childView.getTop(), backgroundPaint);
                String groupName = callback.getHeaderText(position);
                textPaint.getTextBounds(groupName, 0, groupName.length(), textBounds);

                // The baseline is the band's middle plus half the text height; with headerHeight
                // 68 and a 20 px text height it lands 44 px below groupTop.
                c.drawText(callback.getHeaderText(position),
                        childView.getPaddingLeft() + textPaddingLeft,
                        groupTop + headerHeight / 2 + textBounds.height() / 2,
                        textPaint);
            } else {
                c.drawRect(left, childView.getTop() - 1, right, childView.getTop(), backgroundPaint);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // The cast means any other layout manager makes this throw a ClassCastException.
        LinearLayoutManager linearManager = (LinearLayoutManager) parent.getLayoutManager();
        int findFirstVisibleItemPosition = linearManager.findFirstVisibleItemPosition();

        // The lower bound skips NO_POSITION (-1) on an empty list; excluding the last item keeps
        // position + 1 in range for isGroupStart.
        if (findFirstVisibleItemPosition > -1 && findFirstVisibleItemPosition < parent.getAdapter().getItemCount() - 1) {
            // findViewHolderForAdapterPosition can return null while a layout is pending, and then
            // nothing is drawn.
            RecyclerView.ViewHolder firstHolder = parent.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
            if (firstHolder == null) {
                return;
            }
            View itemView = firstHolder.itemView;
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childTop = parent.getPaddingTop();
            int groupTop = headerHeight + childTop;

            // 推移效果
            if (isGroupStart(findFirstVisibleItemPosition + 1) && itemView.getBottom() < headerHeight) {
                // Both branches give childTop = bottom - headerHeight: with item height 100,
                // headerHeight 68 and top -50, childTop is -18 and groupTop is 50, so the band
                // stays 68 px tall.
                if (headerHeight <= itemView.getHeight()) {
                    int deltaY = itemView.getHeight() - headerHeight;
                    childTop = itemView.getTop() + deltaY;
                } else {
                    int deltaY = headerHeight - itemView.getHeight();
                    childTop = itemView.getTop() - deltaY;
                }
                groupTop = itemView.getBottom();
            }
            c.drawRect(left, childTop, right, groupTop, backgroundPaint);

            // 绘制组的 header 文本内容
            String groupName = callback.getHeaderText(findFirstVisibleItemPosition);
            textPaint.getTextBounds(groupName, 0, groupName.length(), textBounds);
            c.drawText(groupName,
                    parent.getPaddingLeft() + itemView.getPaddingLeft() + textPaddingLeft,
                    childTop + headerHeight / 2 + textBounds.height() / 2,
                    textPaint);
        }
    }

    public interface SectionCallback {
        /**
         * 获取组的 header 文本内容
         *
         * @param position 传入列表的绝对位置
         * @return 字符串
         */
        String getHeaderText(int position);

        /**
         * 获取组的 header ID
         *
         * @param position 传入列表的绝对位置
         * @return 字符串
         */
        String getGroupId(int position);
    }
}
