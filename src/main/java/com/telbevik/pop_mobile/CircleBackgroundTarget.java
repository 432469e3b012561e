/*
 * Receives the circle-cropped drawable for a CircleBackgroundListener and sets it as the view's
 * background only when the view's tag under action_container still equals the listener's tag, so a
 * load started for an older tag is dropped.
 */
package com.telbevik.pop_mobile;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class CircleBackgroundTarget extends CustomTarget<Drawable> {
    public final CircleBackgroundListener listener;
    public CircleBackgroundTarget(CircleBackgroundListener listener) {
        this.listener = listener;
    }
    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        if(((String) listener.view.getTag(com.lihang.R.id.action_container)).equals(listener.tag)) {
            listener.view.setBackground(resource);
        }
    }
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
