/*
 * Wraps one activity for a one-shot status-bar setup. with creates the helper, setTextBlack picks
 * dark status-bar text, and apply writes the window flags, so setTextBlack has to come before
 * apply to count.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays the page out under a transparent status bar, with black or white status-bar text.
 */
public final class SystemBarHelper {

    private final Activity activity;
    private boolean textBlack;

    private SystemBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static SystemBarHelper with(Activity activity) {
        return new SystemBarHelper(activity);
    }

    public SystemBarHelper setTextBlack(boolean textBlack) {
        this.textBlack = textBlack;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        // Translucent status has to be cleared, and the system-bar background flag set, for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE draws the content under the status bar. The value
        // set below replaces any visibility flags set earlier on the decor view.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (textBlack) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
