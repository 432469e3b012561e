/*
 * A Glide transformation that rounds the four corners of a bitmap with separate radii through
 * TransformationUtils.roundedCorners. equals, hashCode and updateDiskCacheKey all build on the
 * same four radii. Because of that, Glide's memory and disk caches treat two instances with equal
 * radii as one transformation and keep different radii apart.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds each corner of the loaded bitmap by its own radius (pixels), in the order top-left,
 * top-right, bottom-right, bottom-left, as ViewBackgroundLoader passes them.
 */
public class CornerRadiiTransformation extends BitmapTransformation {
    /**
     * The class-name bytes lead the disk cache key, so these keys differ from those of other
     * transformations that hash the same float bytes.
     */
    private static final byte[] ID_BYTES = CornerRadiiTransformation.class.getName().getBytes(CHARSET);

    private final float topLeft;
    private final float topRight;
    private final float bottomRight;
    private final float bottomLeft;

    /**
     * The context is not stored.
     */
    public CornerRadiiTransformation(Context context, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the radii apply to the bitmap as it arrives.
        return TransformationUtils.roundedCorners(pool, toTransform, topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerRadiiTransformation)) {
            return false;
        }
        CornerRadiiTransformation other = (CornerRadiiTransformation) o;
        return topLeft == other.topLeft && topRight == other.topRight
                && bottomRight == other.bottomRight && bottomLeft == other.bottomLeft;
    }

    @Override
    public int hashCode() {
        // Combines the bit pattern of each radius with the usual multiplier 31, in the same corner
        // order as equals.
        int hash = Float.floatToIntBits(topLeft);
        hash = 31 * hash + Float.floatToIntBits(topRight);
        hash = 31 * hash + Float.floatToIntBits(bottomRight);
        return 31 * hash + Float.floatToIntBits(bottomLeft);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Four floats of 4 bytes each fill the 16-byte buffer exactly, in corner order.
        messageDigest.update(ByteBuffer.allocate(16).putFloat(topLeft).putFloat(topRight)
                .putFloat(bottomRight).putFloat(bottomLeft).array());
    }
}
