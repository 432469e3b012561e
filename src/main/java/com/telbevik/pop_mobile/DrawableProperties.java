/*
 * Records optional drawable settings and, in applyTo, copies onto a Drawable only the ones that
 * were set. Alpha, dither and filterBitmap use -1 to mean unset. Dither and filterBitmap store
 * booleans as 1 or 0, and a separate flag tracks the color filter so a set filter can be told
 * apart from none.
 */
package com.telbevik.pop_mobile;

import android.annotation.SuppressLint;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class DrawableProperties {
    public int alpha;
    public ColorFilter colorFilter;
    public int dither;
    public int filterBitmap;
    public boolean hasColorFilter;

    public DrawableProperties() {
        this.alpha = -1;
        this.hasColorFilter = false;
        this.colorFilter = null;
        this.dither = -1;
        this.filterBitmap = -1;
    }

    @SuppressLint({ "Range" })
    public void applyTo(Drawable drawable) {
        // A null drawable is ignored and nothing is applied.
        if(drawable == null) {
            return;
        }

        if(this.alpha != -1) {
            drawable.setAlpha(this.alpha);
        }

        // When the filter comes through setColorFilter, passing null clears this flag, so a null
        // filter is never pushed to the drawable.
        if(this.hasColorFilter) {
            drawable.setColorFilter(this.colorFilter);
        }

        if(this.dither != -1) {
            boolean dither = true;

            if(this.dither == 0) {
                dither = false;
            }

            drawable.setDither(dither);
        }

        if(this.filterBitmap != -1) {
            boolean filterBitmap = true;
            if(this.filterBitmap == 0) {
                filterBitmap = false;
            }

            drawable.setFilterBitmap(filterBitmap);
        }
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        boolean hasColorFilter;
        if(this.colorFilter != null) {
            hasColorFilter = true;
        }
        else {
            hasColorFilter = false;
        }

        this.hasColorFilter = hasColorFilter;
    }

    public void setDither(boolean dither) {
        // Maps true to 1 and false to 0. No setter returns the value to -1.
        int value = 1;
        if(!dither) {
            value = 0;
        }

        this.dither = value;
    }

    public void setFilterBitmap(boolean filterBitmap) {
        int value = 1;
        if(!filterBitmap) {
            value = 0;
        }

        this.filterBitmap = value;
    }
}
