/*
 * Web page header bar that draws a background, a title, and left and right button rows from an
 * Option model, and can fade its background in as the page scrolls. init inflates the layout and
 * grows it by the status bar height; applyOption then pushes the base, title and button data into
 * the cached views. onScrollChanged turns the scroll offset into a 0 to 1 range that sets the
 * background image alpha and, inversely, the alpha of the button backgrounds. Title and button
 * clicks go to listeners set on this view.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telbevik.android.sdk.jsbridge.ui.bean.Base;
import com.telbevik.android.sdk.jsbridge.ui.bean.Option;
import com.telbevik.android.sdk.jsbridge.ui.bean.Title;
import com.telbevik.pop_mobile.ImageOptions;
import com.telbevik.pop_mobile.UiUtils;

public class HeaderViewGroup extends FrameLayout {

    /**
     * Off by default, in which case every scroll update keeps the background fully opaque.
     */
    public boolean enableGradient = false;

    public HeaderButtonViewGroup leftButtons;
    public HeaderButtonViewGroup rightButtons;
    public ConstraintLayout headerLayout;
    public ConstraintLayout parentLayout;
    public ImageView bgImage;
    public View titleContainer;
    public TextView titleText;
    public ImageView titleImage;
    public ImageView titleBgImage;

    public HeaderViewGroup(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HeaderViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        View rootView = View.inflate(getContext(), R.layout.mc_jsbridge_ui_webview_header, this);
        parentLayout = rootView.findViewById(R.id.clParent);
        headerLayout = rootView.findViewById(R.id.clHeader);

        // The outer and header layouts are both made taller by the status bar height, and the
        // header gets the same extra top padding, so its content sits below the status bar. This
        // expects fixed heights in the layout XML, because MATCH_PARENT and WRAP_CONTENT are
        // negative constants and adding to them changes their meaning.
        int statusHeight= UiUtils.getStatusBarHeight(headerLayout.getContext());
        ViewGroup.LayoutParams parentParams=parentLayout.getLayoutParams();
        parentParams.height+=statusHeight;
        parentLayout.setLayoutParams(parentParams);
        ViewGroup.LayoutParams params=headerLayout.getLayoutParams();
        params.height+=statusHeight;
        headerLayout.setLayoutParams(params);
        headerLayout.setPadding(headerLayout.getPaddingLeft(),headerLayout.getPaddingTop()+statusHeight,headerLayout.getPaddingRight(),headerLayout.getPaddingBottom());
        bgImage = rootView.findViewById(R.id.id_mc_jsbridge_ui_webview_header_bg_image);
        titleContainer = rootView.findViewById(R.id.id_mc_jsbridge_ui_webview_header_title);
        titleText = rootView.findViewById(R.id.id_mc_jsbridge_ui_webview_header_title_text);
        titleImage = rootView.findViewById(R.id.id_mc_jsbridge_ui_webview_header_title_image);
        titleBgImage = rootView.findViewById(R.id.id_mc_jsbridge_ui_webview_header_title_bg_image);
        leftButtons = rootView.findViewById(R.id.id_mc_jsbridge_ui_webview_header_left_buttons);
        rightButtons = rootView.findViewById(R.id.id_mc_jsbridge_ui_webview_header_right_buttons);

    }


    /**
     * A non-empty bgImg is loaded with Glide, showing white while loading and on error; otherwise
     * the background is a solid color parsed from the model, with white as the default. A null
     * model keeps the current background.
     */
    public void applyBase(Base model) {
        if (model == null) {
            return;
        }
        String bgImg = model.getBgImg();
        if (!TextUtils.isEmpty(bgImg)) {
            try {
                com.bumptech.glide.Glide.with(this).load(bgImg).apply(new ImageOptions().placeholder(new ColorDrawable(Color.WHITE)).error(new ColorDrawable(Color.WHITE))).into(bgImage);
            }catch (Exception e){

            }

        } else {
            @ColorInt int color = UiUtils.parseColor(model.getColor(), Color.WHITE);
            bgImage.setImageDrawable(new ColorDrawable(color));
        }
    }

    /**
     * Button backgrounds fade opposite to the header background: alpha is (1 - range) * 255, so
     * range 0.25 gives 191 and range 1 gives 0. Only the background drawable changes, while icons
     * and text stay fully opaque; children without a background are skipped.
     */
    public final void applyButtonAlpha(@NonNull HeaderButtonViewGroup buttons, float range) {
        int size = buttons.getChildCount();
        for (int i = 0; i < size; i++) {
            View childAt = buttons.getChildAt(i);
            Drawable item = childAt.getBackground();
            if (item != null) {
                item.setAlpha((int) ((1 - range) * 255));
            }
        }
    }

    /**
     * top is the scroll offset and range is top divided by this header's height, capped at 1.
     * Example: top 60 with height 120 gives 0.5, so the background is half opaque and the button
     * backgrounds get alpha 127. Before layout the height is 0, and any top of 0 or more then
     * gives range 1.
     */
    public void onScrollChanged(int top) {
        if (!isGradientEnabled()) {
            applyGradientAlpha(1.0f);
            return;
        }
        int height = getHeight();
        float range;
        if (top < height) {
            range = top * 1.0f / height;
        } else {
            range = 1.0f;
        }

        System.out.println("top = " + top + ", height = " + height + ", range = " + range);

        applyGradientAlpha(range);
    }

    public final void applyGradientAlpha(float range) {
        bgImage.setAlpha(range);
        applyButtonAlpha(leftButtons, range);
        applyButtonAlpha(rightButtons, range);
    }

    public boolean isGradientEnabled() {
        return enableGradient;
    }

    public void setEnableGradient(boolean enableGradient) {
        this.enableGradient = enableGradient;
    }

    /**
     * An image title replaces the text container entirely; otherwise the text, its color (default
     * black) and an optional icon with a default placeholder are shown. The click listener
     * captures the model and reads titleClickListener at click time, so a listener set later still
     * receives clicks. A null model leaves the title untouched.
     */
    public void applyTitle(Title model) {
        if (model == null) {
            return;
        }
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick(model);
                }
            }
        };

        String img = model.getImg();
        if (!TextUtils.isEmpty(img)) {
            titleContainer.setVisibility(GONE);
            titleBgImage.setVisibility(VISIBLE);

            try {
                com.bumptech.glide.Glide.with(this).load(img).into(titleBgImage);
            }catch (Exception e){

            }

            titleBgImage.setOnClickListener(listener);
        } else {
            titleBgImage.setVisibility(GONE);
            titleContainer.setVisibility(VISIBLE);

            titleText.setText(model.getText());
            final int color = UiUtils.parseColor(model.getColor(), Color.BLACK);
            titleText.setTextColor(color);

            String icon = model.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                titleImage.setVisibility(VISIBLE);
                try {
                    com.bumptech.glide.Glide.with(this)
                            .load(icon)
                            .apply(new ImageOptions()
                                    .placeholder(R.drawable.mcjsbridge_ui_icon_default)
                                    .error(R.drawable.mcjsbridge_ui_icon_default))
                            .into(titleImage);
                }catch (Exception e){

                }

            } else {
                titleImage.setVisibility(GONE);
            }

            titleContainer.setOnClickListener(listener);
        }
    }

    /**
     * The right-hand list is reversed in place, so its last two entries appear with the last one
     * first, while the left row shows its first two entries in order.
     */
    public void applyOption(Option option) {
        if (option == null) {
            return;
        }
        applyBase(option.getBase());
        applyTitle(option.getTitle());
        leftButtons.setButtons(option.getLeft());
        rightButtons.populateButtons(option.getRight(), true);
    }

    public TitleClickListener titleClickListener;

    public void setOnTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    /**
     * One listener serves both rows and receives the clicked view together with its NavButton.
     */
    public void setOnItemClickListener(@Nullable MoreButtonHandler.OnButtonClickListener onItemClickListener) {
        leftButtons.setOnItemClickListener(onItemClickListener);
        rightButtons.setOnItemClickListener(onItemClickListener);
    }

    public interface TitleClickListener {
        void onTitleClick(@NonNull Title model);
    }
}
