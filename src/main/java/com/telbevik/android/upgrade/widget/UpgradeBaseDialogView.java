/*
 * Abstract LinearLayout base for dialog bodies. Each concrete subclass must implement
 * setDialogType and setCloseEnabled, while the constructors only pass the context, attributes and
 * style through to LinearLayout.
 */
package com.telbevik.android.upgrade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class UpgradeBaseDialogView extends LinearLayout {

    public UpgradeBaseDialogView(Context context) {
        super(context);
    }

    public UpgradeBaseDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UpgradeBaseDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setDialogType(int type);

    public abstract void setCloseEnabled(boolean closeEnabled);
}
