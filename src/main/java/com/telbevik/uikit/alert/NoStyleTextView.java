/*
 * Fills a TextView with the same steps as the base item but never calls setTypeface, so textStyle
 * has no effect here.
 */
package com.telbevik.uikit.alert;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * TextView item that leaves the typeface unchanged.
 */
public class NoStyleTextView extends TextViewItem<NoStyleTextView>{
    
    /**
     * Empty text only hides the view after setting its id. Every other property keeps whatever an
     * earlier fill left.
     */
    @Override
    public void fill(TextView view) {

        view.setId(this.viewId);

        if (TextUtils.isEmpty(this.text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            if (this.html) {
                view.setText(Html.fromHtml(text.toString()));
            } else {
                view.setText(this.text);
            }

            view.setTextColor(this.textColor);
            view.setTextSize(this.textSizeUnit, this.textSize);
            view.setGravity(this.gravity);
            view.setMovementMethod(this.movementMethod);

            float density = view.getContext().getResources().getDisplayMetrics().density;
            // lineSpacingExtra is in dp, so a value of 4 at density 2.0 adds 8 px per line.
            view.setLineSpacing(this.lineSpacingExtra * density, this.lineSpacingMultiplier);

            applyBackground(view);
            applyImage(view);
        }
    }
}
