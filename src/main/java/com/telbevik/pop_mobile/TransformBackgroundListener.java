/*
 * One-shot layout listener for per-corner backgrounds: on the view's first layout change it
 * removes itself and loads the drawable through Glide with its CornerRadiiTransformation, sized to
 * the view's measured size, into a TransformBackgroundTarget.
 */
package com.telbevik.pop_mobile;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;

public class TransformBackgroundListener implements View.OnLayoutChangeListener {

    public final View view;
    public final Drawable drawable;
    /**
     * Applied as the only transformation of the load this listener starts.
     */
    public final CornerRadiiTransformation transformation;
    public final String tag;

    public TransformBackgroundListener(View view, Drawable drawable, CornerRadiiTransformation transformation, String tag) {
        this.view = view;
        this.drawable = drawable;
        this.transformation = transformation;
        this.tag = tag;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        Glide.with(view)
                .load(drawable)
                .transform(transformation)
                .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                .into(new TransformBackgroundTarget(this));
    }
}
