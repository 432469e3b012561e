package com.mc.rnqualitylibrary.monitor.rule;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ProgressBar;

/**
 * Colours a gauge of the realtime board by how bad its value is: green below warn, orange below
 * alert, red from alert on.
 */
public abstract class ProgressRule {

    protected abstract int warnLevel();

    protected abstract int alertLevel();

    public void onProgressChanged(ProgressBar bar, int value) {
        int color = value >= alertLevel() ? Color.rgb(0xE5, 0x39, 0x35)
                : value >= warnLevel() ? Color.rgb(0xFB, 0x8C, 0x00) : Color.rgb(0x43, 0xA0, 0x47);
        bar.setProgressTintList(ColorStateList.valueOf(color));
    }
}
