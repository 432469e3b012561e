/*
 * Glide target for RoundedBackgroundListener loads, reading the view and expected tag from that
 * listener.
 */
package com.telbevik.pop_mobile;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import androidx.annotation.RequiresApi;

public class RoundedBackgroundTarget extends CustomTarget<Drawable> {
    /**
     * The listener supplies both the view to update and the tag to compare against.
     */
    public final RoundedBackgroundListener listener;
    public RoundedBackgroundTarget(RoundedBackgroundListener listener) {
        this.listener = listener;
    }
    @RequiresApi(api = 16)
    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // 仅当视图的标签仍与本次请求一致时才设置背景
        if(((String) listener.view.getTag(com.lihang.R.id.action_container)).equals(listener.tag)) {
            listener.view.setBackground(resource);
        }
    }

    /**
     * Clearing the request leaves the background untouched, since no placeholder or reset is
     * applied here.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
