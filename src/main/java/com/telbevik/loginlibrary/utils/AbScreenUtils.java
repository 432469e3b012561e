/*
 * Converts dp to pixels by screen density, rounding to the nearest pixel: 10 dp at density 2.75
 * gives 27.5 + 0.5, cast to 28 px.
 */
package com.telbevik.loginlibrary.utils;

import android.content.Context;

/**
 * Screen sizes of the views built in code.
 */
public class AbScreenUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
