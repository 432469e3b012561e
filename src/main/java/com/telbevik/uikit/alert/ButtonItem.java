/*
 * Describes one dialog button: its background, pressed colour, click listener and auto-dismiss
 * flag, set through chained setters that each return the same item. When a button view is filled,
 * a missing listener becomes a default that dismisses the dialog, and the background comes from an
 * explicit drawable if one was set, else from the normal and pressed colours.
 */
package com.telbevik.uikit.alert;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class ButtonItem extends TextViewItem<ButtonItem> {
    /**
     * Default click listener. It simply dismiss the Dialog when an item is clicked.
     */
    public static final DialogInterface.OnClickListener DEFAULT_CLICK_LISTENER = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
        }
    };
    public Drawable background;
    public boolean autoDismissEnabled = true;
    @Nullable
    public DialogInterface.OnClickListener clickListener;
    /**
     * Pressed-state colour, paired with the inherited backgroundColor only when no drawable has
     * been set.
     */
    @ColorInt
    public int backgroundColorPressed = Color.parseColor("#dddddd");


    @Override
    public void applyBackground(TextView buttonView) {
        // An explicit drawable takes priority, so the two colour fields have no effect once
        // setBackgroundDrawable got a non-null value.
        if (background != null) {
            buttonView.setBackground(background);
        } else {
            buttonView.setBackground(Utils.makeClickBackgroundDrawable(backgroundColor, backgroundColorPressed));
        }
    }

    @Override
    public void fill(TextView od) {
        super.fill(od);
        // Runs after super.fill, so even a listener cleared with onClickListener(null) becomes the
        // dismissing default once the item is filled.
        if (clickListener == null) {
            clickListener = DEFAULT_CLICK_LISTENER;
        }
    }


    public ButtonItem autoDismiss(boolean enable) {
        this.autoDismissEnabled = enable;
        return this;
    }

    public ButtonItem backgroundColorPressed(int backgroundColor) {
        this.backgroundColorPressed = backgroundColor;
        return this;
    }

    public ButtonItem onClickListener(@Nullable DialogInterface.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        return this;
    }

    public ButtonItem setBackgroundDrawable(Drawable background) {
        this.background = background;
        return this;
    }
}
