/*
 * Holds the display settings for one TextView as public fields. Chained setters fill those fields,
 * and each returns the concrete subclass through the self-referencing type parameter. fill then
 * applies all settings in one pass: it hides the view when the text is empty, otherwise it sets
 * the text (optionally parsed as HTML), colour, size, typeface, gravity, movement method and
 * density-scaled line spacing. It then calls the applyBackground and applyImage hooks, which
 * subclasses can override.
 */
package com.telbevik.uikit.alert;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Each setter's cast to Item holds only when a subclass declares itself as the type argument, as
 * NoStyleTextView does.
 */
public class TextViewItem<Item extends TextViewItem<Item>> {

    /**
     * Source retention means the allowed values are checked by lint only, never at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TEXTSTYLE_UNDEFINED, Typeface.NORMAL, Typeface.BOLD})
    public @interface Style {
    }

    /**
     * Sentinel for "no style chosen"; fill maps it to Typeface.NORMAL.
     */
    public static final int TEXTSTYLE_UNDEFINED = 255;

    public @IdRes
    int viewId = 0;
    public @Nullable
    CharSequence text;
    public boolean html;
    public @ColorInt
    int textColor;

    /**
     * Interpreted in textSizeUnit, which is sp unless changed; the default 0 gives zero-size text.
     */
    public int textSize;
    public int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    public int textStyle = TEXTSTYLE_UNDEFINED;

    public int gravity = Gravity.CENTER;

    public MovementMethod movementMethod;

    public @ColorInt
    int backgroundColor = Color.TRANSPARENT;

    /**
     * Given in dp and multiplied by screen density in fill.
     */
    public float lineSpacingExtra;
    public float lineSpacingMultiplier = 1.0f;

    public @DrawableRes
    int imageRes;
    /**
     * Edge length of the top image in dp, converted with Utils.dp2px when applied.
     */
    public int imageSize = 40;

    public @ColorRes
    int textColorRes;

    public Item gravity(int gravity) {
        this.gravity = gravity;
        return (Item) this;
    }

    public Item backgroundColor(@ColorInt int color) {
        backgroundColor = color;
        return (Item) this;
    }

    public Item id(int id) {
        this.viewId = id;
        return (Item) this;
    }

    public Item isHtml(boolean isHtml) {
        this.html = isHtml;
        return (Item) this;
    }

    public Item text(@Nullable CharSequence text) {
        this.text = text;
        return (Item) this;
    }

    public Item textColor(@ColorInt int textColor) {
        this.textColor = textColor;
        return (Item) this;
    }

    public Item textColorRes(@ColorRes int textColorRes) {
        this.textColorRes = textColorRes;
        return (Item) this;
    }

    public Item textSize(int textSize) {
        this.textSize = textSize;
        return (Item) this;
    }

    public Item textSizeUnit(int unit) {
        this.textSizeUnit = unit;
        return (Item) this;
    }

    public Item textStyle(@Style int style) {
        this.textStyle = style;
        return (Item) this;
    }

    public Item lineSpacingExtra(float lineSpacingExtra) {
        this.lineSpacingExtra = lineSpacingExtra;
        return (Item) this;
    }

    public Item image(@DrawableRes int res) {
        this.imageRes = res;
        return (Item) this;
    }

    public Item imageSize(int imageSize) {
        this.imageSize = imageSize;
        return (Item) this;
    }

    public Item lineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return (Item) this;
    }

    public void fill(TextView view) {

        // The id is assigned even when the view ends up hidden.
        view.setId(this.viewId);

        // Null or zero-length text hides the view and skips every other setter, so stale styling
        // from an earlier fill remains.
        if (TextUtils.isEmpty(this.text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            if (this.html) {
                // toString drops any spans already in text before the HTML is parsed.
                view.setText(Html.fromHtml(text.toString()));
            } else {
                view.setText(this.text);
            }

            view.setTextColor(this.textColor);
            view.setTextSize(this.textSizeUnit, this.textSize);
            // Example: with textStyle left at 255, the view gets the default NORMAL typeface; with
            // Typeface.BOLD, it gets the default bold one.
            view.setTypeface(Typeface.defaultFromStyle(this.textStyle == TEXTSTYLE_UNDEFINED ? Typeface.NORMAL : this.textStyle));
            view.setGravity(this.gravity);
            view.setMovementMethod(this.movementMethod);

            float density = view.getContext().getResources().getDisplayMetrics().density;
            // The multiplier is passed through unchanged, so the defaults 0 and 1.0 give normal
            // spacing.
            view.setLineSpacing(this.lineSpacingExtra * density, this.lineSpacingMultiplier);

            applyBackground(view);
            applyImage(view);
        }
    }

    public void applyBackground(TextView view) {
        view.setBackgroundColor(this.backgroundColor);
    }

    public void applyImage(TextView view) {
        // imageRes 0 means no image, and in that case padding and compound drawables are left as
        // they are.
        if (this.imageRes != 0) {
            int padding = Utils.dp2px(view.getContext(), 20);
            int drawableSize = Utils.dp2px(view.getContext(), imageSize);

            // Replaces all four paddings, so any horizontal padding on the view is lost.
            view.setPadding(0, padding, 0, padding);

            Drawable image = ContextCompat.getDrawable(view.getContext(), this.imageRes);
            if (image != null) {
                // setCompoundDrawables uses the drawable's bounds as given, so they must be set
                // here or the image would not be drawn at the intended size.
                image.setBounds(0, 0, drawableSize, drawableSize);
            }
            // If the drawable cannot be loaded, the null clears any existing top drawable.
            view.setCompoundDrawables(null, image, null, null);
        }
    }

}
