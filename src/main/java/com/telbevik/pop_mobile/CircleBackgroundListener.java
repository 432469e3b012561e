/*
 * One-shot layout listener for circular backgrounds: after the view's first layout change it loads
 * the drawable through Glide with a CircleCrop, sized to the view's measured width and height,
 * into a CircleBackgroundTarget.
 */
package com.telbevik.pop_mobile;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class CircleBackgroundListener implements View.OnLayoutChangeListener {

    public final View view;
    public final Drawable drawable;
    public final String tag;

    public CircleBackgroundListener(View view, Drawable drawable, String tag) {
        this.view = view;
        this.drawable = drawable;
        this.tag = tag;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Unregistering here keeps each registration to a single load.
        view.removeOnLayoutChangeListener(this);
        Glide.with(view).asDrawable()
                .load(drawable)
                .transform(new CircleCrop())
                .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                .into( new CircleBackgroundTarget(this));
    }
}
