/*
 * RecyclerView holder whose item view must be a ReactRootView. It keeps that view in its own typed
 * field, so callers get it without a cast.
 */
package com.telbevik.mclist.holder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactRootView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull ReactRootView itemView) {
        super(itemView);
        mItemView=itemView;
    }
    private ReactRootView mItemView;

    public ReactRootView getItemView() {
        return mItemView;
    }
}
