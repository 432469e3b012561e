/*
 * Helpers for sizes in dp and px, and for a colour background that changes while pressed.
 */
package com.telbevik.uikit.alert;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Unit conversion and the pressed-state background of the alert buttons.
 */
public final class Utils {

    private Utils() {
    }

    public static int dp2px(Context context, float dp) {
        // Scales by screen density and adds 0.5 before truncating, which rounds: at density 2.75,
        // 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        // The inverse of dp2px with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5,
        // truncated to 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The normal colour, and the pressed colour while the view is pressed.
     */
    public static Drawable makeClickBackgroundDrawable(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, so the pressed entry must
        // come before the empty set, which matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[]{}, new ColorDrawable(normalColor));
        return drawable;
    }
}
