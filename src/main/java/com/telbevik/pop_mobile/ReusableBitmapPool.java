/*
 * Declares a bitmap pool: fetch bitmaps of a given size and config, plain or dirty, return
 * bitmaps, clear, and trim by level.
 */
package com.telbevik.pop_mobile;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * A pool of reusable bitmaps.
 */
public interface ReusableBitmapPool {

    void clear();

    void recycle(Bitmap bitmap);

    @NonNull
    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    @NonNull
    Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config);

    void trimMemory(int level);
}
