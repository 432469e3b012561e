/*
 * Describes how to fill one TextView: text, optional HTML, color, size and unit, style, gravity,
 * background, line spacing, movement method and an optional top image. The fields are
 * package-private, so MCDialog's builder reads them and writes defaults back before fill applies
 * them. The self-referencing type parameter lets every chained setter return the subclass type, so
 * ButtonItem chains keep ButtonItem methods.
 */
package com.telbevik.android.alert;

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

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import com.telbevik.uikit.alert.Utils;

public class TextViewItem<Item extends TextViewItem<Item>> {
    /**
     * Sentinel outside Typeface's styles 0 to 3; fill maps it to NORMAL, and MCDialog's title
     * defaulting maps it to BOLD.
     */
    public static final int TEXTSTYLE_UNDEFINED = 0xff;
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }

    /**
     * fill always assigns it as the view id; for buttons it is also the 'which' passed to the
     * click listener.
     */
    int id = 0;
    CharSequence text;
    boolean isHtml;
    /**
     * 0 means unset for both color fields; MCDialog's builder prefers the resource over the plain
     * color.
     */
    int textColorRes;
    int textColor;
    /**
     * 0 means unset for MCDialog's defaulting; fill passes it as is with textSizeUnit.
     */
    int textSize;
    int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    int textStyle = TEXTSTYLE_UNDEFINED;
    int gravity = Gravity.CENTER;
    int backgroundColor = Color.TRANSPARENT;

    /**
     * 0 means no image; imageSize goes through Utils.dp2px in drawTop.
     */
    int image;
    int imageSize = 40;

    float lineSpacingMultiplier = 1f;
    /**
     * Scaled by the display density in fill; for example 4 at density 2.75 becomes 11 px.
     */
    float lineSpacingExtra;
    MovementMethod movementMethod;


    /**
     * The id is set even when the text is empty. In that case the view is only hidden, so the
     * other properties leave whatever the view already had.
     */
    public void fill(TextView tv) {
        tv.setId(id);
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            if (isHtml) {
                // Converts through toString, so any spans already on the text are lost before
                // parsing.
                tv.setText(Html.fromHtml(text.toString()));
            } else {
                tv.setText(text);
            }
            tv.setTextColor(textColor);
            tv.setTextSize(textSizeUnit, textSize);
            tv.setTypeface(Typeface.defaultFromStyle(textStyle != TEXTSTYLE_UNDEFINED ? textStyle : Typeface.NORMAL));
            tv.setGravity(gravity);
            tv.setMovementMethod(movementMethod);
            float scaleDensity = tv.getContext().getResources().getDisplayMetrics().density;
            tv.setLineSpacing(lineSpacingExtra * scaleDensity, lineSpacingMultiplier);
            // fillBackground is overridable (ButtonItem swaps in a pressed-state drawable), and
            // drawTop runs last so its padding wins.
            fillBackground(tv);
            drawTop(tv);
        }
    }

    void fillBackground(TextView tv) {
        tv.setBackgroundColor(backgroundColor);
    }

    /**
     * Replaces all padding with vertical Utils.dp2px(20) and zero horizontal padding. Bounds must
     * be set because setCompoundDrawables does not size the drawable; a null drawable leaves no
     * top image.
     */
    void drawTop(TextView tv) {
        if (image != 0) {
            int padding = Utils.dp2px(tv.getContext(), 20);
            int imgSize = Utils.dp2px(tv.getContext(), imageSize);
            tv.setPadding(0, padding, 0, padding);
            Drawable drawable = ContextCompat.getDrawable(tv.getContext(), image);
            if (drawable != null) {
                drawable.setBounds(0, 0, imgSize, imgSize);
            }
            tv.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Each setter's unchecked cast relies on Item being the runtime class, as with ButtonItem
     * extending TextViewItem<ButtonItem>.
     */
    public Item lineSpacingExtra(float lineSpacingExtra) {
        this.lineSpacingExtra = lineSpacingExtra;
        return (Item) this;
    }

    public Item lineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return (Item) this;
    }

    public Item id(int id) {
        this.id = id;
        return (Item) this;
    }

    public Item text(CharSequence text) {
        this.text = text;
        return (Item) this;
    }

    public Item isHtml(boolean html) {
        isHtml = html;
        return (Item) this;
    }

    public Item textColor(int textColor) {
        this.textColor = textColor;
        return (Item) this;
    }

    public Item textColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
        return (Item) this;
    }

    public Item textSize(int textSize) {
        this.textSize = textSize;
        return (Item) this;
    }

    /**
     * A TypedValue.COMPLEX_UNIT_* constant; the default is SP.
     */
    public Item textSizeUnit(int textSizeUnit) {
        this.textSizeUnit = textSizeUnit;
        return (Item) this;
    }

    public Item gravity(int gravity) {
        this.gravity = gravity;
        return (Item) this;
    }

    public Item backgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return (Item) this;
    }

    public Item textStyle(@Style int textStyle) {
        this.textStyle = textStyle;
        return (Item) this;
    }

    public Item image(@DrawableRes int image) {
        this.image = image;
        return (Item) this;
    }

    /**
     * Given in dp-style units and converted through Utils.dp2px in drawTop; the default is 40.
     */
    public Item imageSize(int imageSize) {
        this.imageSize = imageSize;
        return (Item) this;
    }

    public Item movementMethod(MovementMethod movementMethod) {
        this.movementMethod = movementMethod;
        return (Item) this;
    }
}
