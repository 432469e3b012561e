/*
 * Defers a background load until the view has been laid out: on the first layout change it loads
 * the drawable through Glide, sized to the view, into a BackgroundTarget that holds this listener.
 */
package com.telbevik.pop_mobile;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;

public class BackgroundListener implements View.OnLayoutChangeListener {

    public final View view;
    public final Drawable drawable;
    public final String tag;

    public BackgroundListener(View view, Drawable drawable, String tag) {
        this.view = view;
        this.drawable = drawable;
        this.tag = tag;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first so later layout passes do not start another load.
        view.removeOnLayoutChangeListener(this);
        Glide.with(view).load(drawable)
                .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                .into(new BackgroundTarget(this));
    }
}
