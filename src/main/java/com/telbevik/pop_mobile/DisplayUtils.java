/*
 * Converts dp and sp to pixels and measures text width. All but one overload use the system
 * Resources, which follow the device display but not any configuration of the app itself.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * dp/sp to pixels with the system display metrics, and the width of a text at 14 sp.
 */
public class DisplayUtils {

    /**
     * The same as dpToPx(float).
     */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(float sp) {
        // applyDimension includes the user's font scale, and the cast then truncates instead of
        // rounding.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static float measureText(String text) {
        Paint paint = new Paint();
        paint.setTextSize(spToPx(14f));
        // A new Paint on every call; null text measures as "" and gives 0.
        return paint.measureText(text == null ? "" : text);
    }
}
