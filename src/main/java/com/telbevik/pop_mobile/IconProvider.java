/*
 * Defines a strategy that reports whether it can supply a Drawable icon for a decoded image, and
 * then supplies it.
 */
package com.telbevik.pop_mobile;

import android.graphics.drawable.Drawable;

import com.facebook.imagepipeline.image.CloseableImage;

public interface IconProvider {
    boolean canProvide(CloseableImage closeableImage);

    Drawable getIcon(CloseableImage closeableImage);
}
