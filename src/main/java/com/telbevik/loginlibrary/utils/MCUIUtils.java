/*
 * Holds UI helpers for login buttons. One styles a TextView as enabled or disabled from drawable
 * resources and Global theme settings; the others debounce clicks using one class-wide timestamp.
 */
package com.telbevik.loginlibrary.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.global.Global;

public class MCUIUtils {

    /**
     * Records the time of the last isFastClick call of either overload. It starts at 0, so the
     * first isFastClick() call returns false.
     */
    private static long lastClickTime;

    /**
     * An enabled button gets the red shape recoloured to Global.THEME_COLOR, a disabled one the
     * gray shape. Both use Global.btnCornerRadius converted by UIUtils.dip2px, and a null context
     * leaves the view unchanged.
     */
    public static void checkBtnEnable(Context context, boolean checkEnabled, TextView tv) {
        if(context==null){
            return;
        }
        if (checkEnabled) {
            GradientDrawable enableDrawable = (GradientDrawable) ContextCompat
                    .getDrawable(context, R.drawable.shape_bg_red);
            enableDrawable.setColor(Global.THEME_COLOR);
            enableDrawable.setCornerRadius(UIUtils.dip2px(Global.btnCornerRadius));
            tv.setBackground(enableDrawable);
            tv.setEnabled(true);
        } else {
            GradientDrawable disableDrawable = (GradientDrawable) ContextCompat
                    .getDrawable(context, R.drawable.shape_bg_gray);
            disableDrawable.setCornerRadius(UIUtils.dip2px(Global.btnCornerRadius));
            tv.setBackground(disableDrawable);
            tv.setEnabled(false);
        }
    }

    /**
     * Every call records the current time, even one that reports a fast click. For example, calls
     * at 1000 and 1300 ms give 300 < 500, so the second returns true.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD < 500;
    }

    public synchronized static boolean isFastClick(long fastTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD < fastTime;
    }
}
