/*
 * Builds the long-press menu from an array of labels: one centered white 14 sp text per label,
 * side by side, on a background with 6 dp rounded corners. Each text reports its index to the item
 * listener.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget.prompt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The menu of a long press: one text per item in a row on a dark rounded background.
 */
public class PromptView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public PromptView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(dp(6));
        setBackground(background);
    }

    public void setContentArray(String[] content) {
        // Cleared first, so each call replaces the items rather than adding to them.
        removeAllViews();
        for (int i = 0; i < content.length; i++) {
            // A final copy of i for the lambda, so each item reports its own index, such as 1 for
            // the second label.
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(content[i]);
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(dp(12), dp(8), dp(12), dp(8));
            item.setOnClickListener(v -> {
                // Read at tap time, so the listener may be set after the items are built.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            addView(item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, giving 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
