/*
 * Handles the "more" button by asking a MoreDataProvider for buttons. When the provider returns
 * any, it opens an ExtButtonDialog that reports the chosen button to the stored
 * OnItemClickListener. The "more" event is consumed even when the provider is missing or returns
 * nothing, and every other name returns false.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import android.view.View;

import com.telbevik.android.sdk.jsbridge.ui.bean.NavButton;

import java.util.List;

/**
 * 更多菜单点击事件
 */
class MoreClickListener implements MCOnItemClickListener {

    private MoreDataProvider moreDataProvider;

    private OnItemClickListener onItemClickListener;

    MoreClickListener(MoreDataProvider moreDataProvider, OnItemClickListener onItemClickListener) {
        this.moreDataProvider = moreDataProvider;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean onItemClick(View v, String name) {
        if ("more".equals(name)) {
            if (moreDataProvider == null) {
                return true;
            }
            // The provider is queried on each click, so the dialog reflects whatever list it
            // returns at that moment.
            List<NavButton> buttons = moreDataProvider.buttons();
            if (buttons == null || buttons.size() == 0) {
                return true;
            }
            new ExtButtonDialog.Builder(v.getContext())
                    .buttons(buttons)
                    .onItemClickListener(onItemClickListener)
                    .create().show();
            return true;
        }
        return false;
    }

    interface MoreDataProvider {
        List<NavButton> buttons();
    }

    interface OnItemClickListener {
        void onItemClick(View itemView, NavButton navButton);
    }
}
