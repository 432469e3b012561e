/*
 * One header button that shows either an icon or a text title taken from a NavButton. Construction
 * inflates the button layout into this view and caches its child views; bindButton then picks
 * which child is visible and fills it.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telbevik.android.sdk.jsbridge.ui.bean.NavButton;
import com.telbevik.pop_mobile.UiUtils;

class HeaderButtonView extends ConstraintLayout {

    public ImageView iconView;
    public TextView titleView;
    public TextView badgeView;

    public Context context;

    public HeaderButtonView(@NonNull Context context) {
        this(context, null);
    }

    public HeaderButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context= context;
    }

    public HeaderButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context= context;
        initViews(context);
    }

    /**
     * Inflates with this as the parent, so the layout's views become children of this
     * ConstraintLayout; the ids looked up here must exist in that layout, or bindButton hits a
     * NullPointerException.
     */
    public final void initViews(Context context) {
        View rootView = View.inflate(context, R.layout.mc_jsbridge_ui_button_item_view, this);
        iconView = rootView.findViewById(R.id.id_mc_jsbridge_ui_webview_header_button_icon);
        titleView = rootView.findViewById(R.id.id_mc_jsbridge_ui_webview_header_button_title);
        badgeView = rootView.findViewById(R.id.id_mc_jsbridge_ui_webview_header_button_badge);
    }

    /**
     * A non-empty icon wins over the text: the icon view is shown and the title hidden. Otherwise
     * the text is shown in the button color, with black as the default. A null button leaves the
     * view unchanged.
     */
    public void bindButton(NavButton button) {
        if (button == null) {
            return;
        }
        String icon = button.getIcon();
        if (!TextUtils.isEmpty(icon)) {
            iconView.setVisibility(VISIBLE);
            titleView.setVisibility(GONE);

            Uri uri = Uri.parse(icon);
            if ("imageResource".equals(uri.getScheme())) {
                int color = UiUtils.parseColor(button.getColor(), Color.TRANSPARENT);
                if (color != Color.TRANSPARENT) {
                    iconView.setImageTintList(ColorStateList.valueOf(color));
                }

                // A non-numeric host makes parseInt throw; the exception is printed and no image
                // is loaded.
                try {
                    int resId = Integer.parseInt(uri.getHost());
                    com.bumptech.glide.Glide.with(context).load(resId).into(iconView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (context != null) {
                        com.bumptech.glide.Glide.with(context).load(icon).into(iconView);
                    }
                }catch (Exception e){

                }

            }
        } else {
            iconView.setVisibility(GONE);
            titleView.setVisibility(VISIBLE);

            titleView.setText(button.getText());
            titleView.setTextColor(UiUtils.parseColor(button.getColor(), Color.BLACK));
        }
    }
}
