/*
 * Builds a loading dialog entirely in code. It is a vertical card holding a progress wheel and a
 * text view, and the text stays hidden until setLoadingText is given non-empty text.
 */
package com.telbevik.uikit.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbevik.uikit.R;
import com.telbevik.uikit.alert.Utils;

/**
 * Loading dialog: a spinning wheel on a card, with an optional text below it. The card is white,
 * or dark and translucent when the dialog is made transparent.
 */
public class LoadData_changeView_Dialog extends Dialog {
    private final TextView loadingText;

    public LoadData_changeView_Dialog(Context context) {
        // Defaults to the white card with grey text.
        this(context, false);
    }

    public LoadData_changeView_Dialog(Context context, boolean transparent) {
        super(context, R.style.mc_sdk_alert_dialog);
        // The 20 dp padding and the 100 dp minimum width keep the card from shrinking to the wheel
        // alone.
        int padding = Utils.dp2px(context, 20);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setMinimumWidth(Utils.dp2px(context, 100));
        card.setPadding(padding, padding, padding, padding);
        card.setBackgroundResource(transparent ? R.drawable.mc_sdk_alert_bg_toast : R.drawable.mc_sdk_alert_bg_dialog);
        card.addView(new ProgressBar(context));
        loadingText = new TextView(context);
        // White text goes on the dark translucent card and grey on the white one, so the text
        // stays readable on either.
        loadingText.setTextColor(transparent ? Color.WHITE : Color.parseColor("#666666"));
        loadingText.setPadding(0, Utils.dp2px(context, 10), 0, 0);
        // Hidden at first, so a dialog shown without text is just the wheel.
        loadingText.setVisibility(View.GONE);
        card.addView(loadingText);
        setContentView(card);
    }

    /**
     * Shows the text under the wheel; an empty text hides it.
     */
    public void setLoadingText(String text) {
        loadingText.setText(text);
        // TextUtils.isEmpty also treats null as empty, so null hides the line as well.
        loadingText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
