/*
 * Sets the transformed drawable as the view's background only when the view's tag under
 * action_container equals the tag stored in the TransformBackgroundListener, so results for a
 * replaced tag are ignored.
 */
package com.telbevik.pop_mobile;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import androidx.annotation.RequiresApi;

public class TransformBackgroundTarget extends CustomTarget<Drawable> {
    public final TransformBackgroundListener listener;

    public TransformBackgroundTarget(TransformBackgroundListener listener) {
        this.listener = listener;
    }

    @RequiresApi(api = 16)
    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        if (((String) listener.view.getTag(com.lihang.R.id.action_container)).equals(listener.tag)) {
            listener.view.setBackground(resource);
        }
    }

    /**
     * Clearing does not remove a background that was already applied.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
