/*
 * Shows a dialog of extra navigation buttons when the nav button with id "more" is handled, and
 * passes any tapped button to a listener. handle returns true for the "more" id and false for any
 * other id. The provider is asked for its list on each tap, so changes to that list show on the
 * next tap.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbevik.android.sdk.jsbridge.ui.bean.NavButton;
import com.telbevik.pop_mobile.NavButtonHandler;

import java.util.List;

public class MoreButtonHandler implements NavButtonHandler {

    private ButtonsProvider buttonsProvider;
    private OnButtonClickListener clickListener;

    @Override
    public boolean handle(@NonNull View target, @NonNull String id) {
        if ("more".equals(id)) {
            // True is still returned when nothing is shown. A null provider, or a null or empty
            // list, still counts the "more" id as handled.
            if (buttonsProvider == null) return true;
            List<NavButton> buttons = buttonsProvider.getButtons();
            if (buttons == null || buttons.size() == 0) return true;
            // NavButtonDialog.build throws on a null list, which the check above rules out.
            NavButtonDialog builder = new NavButtonDialog.NavButtonDialogBuilder(target.getContext())
                    .setButtons(buttons)
                    .setClickListener(clickListener)
                    .build();
            builder.show();
            return true;
        }
        return false;
    }

    public MoreButtonHandler(@Nullable ButtonsProvider provider, @Nullable OnButtonClickListener clickListener) {
        this.buttonsProvider = provider;
        this.clickListener = clickListener;
    }

    public interface ButtonsProvider {
        @Nullable
        List<NavButton> getButtons();
    }

    public interface OnButtonClickListener {
        void onButtonClick(@NonNull View target, @NonNull NavButton button);
    }
}
