/*
 * Horizontal row of header buttons built from a NavButton list, capped at two, with a divider
 * drawable between neighbours. Each child is a HeaderButtonView tagged with its NavButton, and one
 * shared click listener reads that tag to report which button was pressed.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbevik.android.sdk.jsbridge.ui.bean.NavButton;

import java.util.Collections;
import java.util.List;

public class HeaderButtonViewGroup extends LinearLayout {

    public MoreButtonHandler.OnButtonClickListener onItemClickListener;

    public HeaderButtonViewGroup(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HeaderButtonViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderButtonViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        //初始化
        setOrientation(LinearLayout.HORIZONTAL);
        setDividerDrawable(context.getResources().getDrawable(R.drawable.mc_jsbridge_ui_shape_button_divider_10dp));
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public void setButtons(List<NavButton> buttons) {
        populateButtons(buttons, false);
    }

    /**
     * Clears existing children first, so each call replaces the row and a null list leaves it
     * empty. With reversed set, Collections.reverse reorders the caller's list in place before the
     * first two are taken: [A, B, C] becomes [C, B, A], and C then B are shown.
     */
    public void populateButtons(List<NavButton> buttons, boolean reversed) {
        removeAllViews();
        if (buttons == null) {
            return;
        }
        if (reversed) {
            Collections.reverse(buttons);
        }
        int maxCount = 2;
        int count = Math.min(buttons.size(), maxCount);
        Context context = getContext();
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

            NavButton button = buttons.get(i);
            // Children are built with the application context, so Glide inside HeaderButtonView is
            // tied to the application rather than to this view's activity.
            HeaderButtonView buttonView = new HeaderButtonView(context.getApplicationContext());
            buttonView.setTag(R.id.id_mc_jsbridge_ui_webview_header_button_tag, button);
            buttonView.setOnClickListener(clickListener);
            buttonView.bindButton(button);
            buttonView.setBackgroundResource(R.drawable.mc_jsbridge_ui_shape_button_bg);
            addView(buttonView, params);
        }
    }

    /**
     * Ignores clicks when no listener is set or the view carries no NavButton tag. The listener is
     * read at click time, so it can be set before or after populateButtons.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener == null) {
                return;
            }
            NavButton button = (NavButton) v.getTag(R.id.id_mc_jsbridge_ui_webview_header_button_tag);
            if (button == null) {
                return;
            }
            onItemClickListener.onButtonClick(v, button);
        }
    };

    public void setOnItemClickListener(@Nullable MoreButtonHandler.OnButtonClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
