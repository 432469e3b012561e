/*
 * One-shot layout listener for rounded backgrounds: after the view's first layout change it
 * removes itself and loads the drawable through Glide, sized to the view, into a
 * RoundedBackgroundTarget.
 */
package com.telbevik.pop_mobile;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class RoundedBackgroundListener implements View.OnLayoutChangeListener {

    public final View view;
    public final Drawable drawable;
    public final float radius;
    public final String tag;

    public RoundedBackgroundListener(View view, Drawable drawable, float radius, String tag) {
        this.view = view;
        this.drawable = drawable;
        this.radius = radius;
        this.tag = tag;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        // Transforms run in order, circle crop then rounded corners; the radius is truncated, so
        // 12.7 becomes 12 pixels.
        Glide.with(view).load(drawable)
                .transform(new CircleCrop(), new RoundedCorners((int) radius))
                .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                .into(new RoundedBackgroundTarget(this));
    }
}
