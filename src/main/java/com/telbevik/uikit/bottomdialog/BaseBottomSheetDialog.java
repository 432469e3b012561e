/*
 * Bottom sheet dialog that opens fully expanded instead of stopping at its collapsed peek height.
 */
package com.telbevik.uikit.bottomdialog;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 底部 dialog，显示时直接展开
 */
public final class BaseBottomSheetDialog extends BottomSheetDialog {

    public BaseBottomSheetDialog(@NonNull Context context) {
        // Passing 0 leaves the theme choice to BottomSheetDialog.
        this(context,0);
    }

    public BaseBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetBehavior<FrameLayout> behavior = getBehavior();
        // Set after super.onStart so the sheet is expanded each time the dialog starts.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
