/*
 * Describes one dialog button. It inherits text styling from TextViewItem and adds a click
 * listener, a pressed-state background color and an auto-dismiss flag, all set through chained
 * setters. MCDialog calls fill on each button's TextView. On click it invokes the listener with
 * the button id, then dismisses the dialog when autoDismiss is true.
 */
package com.telbevik.android.alert;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import com.telbevik.uikit.alert.Utils;

public class ButtonItem extends TextViewItem<ButtonItem> {
    /**
     * Fallback that fill installs when no listener was set; it simply dismisses the dialog it
     * receives.
     */
    public static final DialogInterface.OnClickListener DEFAULT_CLICK_LISTENER = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    DialogInterface.OnClickListener onClickListener;
    int backgroundColorPressed = Color.parseColor("#dddddd");
    boolean autoDismiss = true;

    @Override
    public void fill(TextView textView) {
        super.fill(textView);
        // Because fill runs before any click is possible, MCDialog's click handler never sees a
        // null listener here.
        if (onClickListener == null) {
            onClickListener = DEFAULT_CLICK_LISTENER;
        }
    }

    @Override
    void fillBackground(TextView view) {
        // Replaces the plain color background from TextViewItem with one built from both the
        // normal and the pressed color.
        Drawable drawable = Utils.makeClickBackgroundDrawable(backgroundColor, backgroundColorPressed);
        view.setBackground(drawable);
    }

    public ButtonItem backgroundColorPressed(int backgroundColorPressed) {
        this.backgroundColorPressed = backgroundColorPressed;
        return this;
    }

    public ButtonItem onClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public ButtonItem autoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }
}
