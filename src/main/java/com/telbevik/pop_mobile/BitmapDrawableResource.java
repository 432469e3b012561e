/*
 * Wraps a resource holding a Bitmap so it can be handed out as a BitmapDrawable built with the
 * given Resources. Size, recycling and initialization pass through to the wrapped bitmap resource,
 * while get builds a new drawable around the wrapped bitmap on each call.
 */
package com.telbevik.pop_mobile;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BitmapDrawableResource implements s32<BitmapDrawable>, jq0 {

    public final Resources resources;
    public final s32<Bitmap> bitmapResource;

    public BitmapDrawableResource(@NonNull Resources resources, @NonNull s32<Bitmap> bitmapResource) {
        this.resources = yu1.d(resources);
        this.bitmapResource = yu1.d(bitmapResource);
    }

    @Nullable
    public static s32<BitmapDrawable> createOrNull(@NonNull Resources resources, @Nullable s32<Bitmap> bitmapResource) {
        // A null bitmap resource yields null instead of a wrapper.
        return bitmapResource == null ? null : new BitmapDrawableResource(resources, bitmapResource);
    }

    // Resource class handed out by this wrapper
    @Override
    @NonNull
    public Class<BitmapDrawable> b() {
        return BitmapDrawable.class;
    }

    @Override
    @NonNull
    public BitmapDrawable get() {
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public int getSize() {
        return bitmapResource.getSize();
    }

    @Override
    public void recycle() {
        bitmapResource.recycle();
    }

    @Override
    public void initialize() {
        // Initialization is forwarded only when the wrapped resource also implements jq0;
        // otherwise nothing happens.
        if (bitmapResource instanceof jq0) {
            ((jq0) bitmapResource).initialize();
        }
    }
}
