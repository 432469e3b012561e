/*
 * Shows one aspect ratio as centred text, either a title or the X:Y values, and draws a filled dot
 * in the active colour while the view is selected. Ratio values come from XML attributes through
 * the constructor or later from setAspectRatio, and both paths derive ratio the same way and then
 * refresh the text. The paint and the ratio fields are shared by the setters, the flipping methods
 * and onDraw.
 */
package com.telbevik.ucrop.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.telbevik.ucrop.R$color;
import com.telbevik.ucrop.R$dimen;
import com.telbevik.ucrop.R$styleable;
import com.telbevik.ucrop.model.AspectRatio;

import java.util.Locale;

public class AspectRatioTextView extends AppCompatTextView {

    /**
     * Multiplies dotSize to set how far the dot's centre is lifted from the computed y position.
     */
    public final float scaleFactor = 1.5f;
    /**
     * Reused on every draw, so onDraw allocates no new Rect.
     */
    public final Rect clipBounds = new Rect();

    public Paint circlePaint;
    public String ratioTitle;
    public float ratioX;
    public float ratioY;
    /**
     * ratioX / ratioY, or 0 when either axis is 0; swapRatioAxes treats 0 as a ratio that is not
     * flipped.
     */
    public float ratio;
    /**
     * Pixel size read from a dimension resource; it is the dot's diameter, so the radius is
     * dotSize / 2.
     */
    public int dotSize;

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The array is recycled at the end of initFromAttributes, so it must not be read after
        // that call.
        final TypedArray t = context.obtainStyledAttributes(attrs, R$styleable.ucrop_AspectRatioTextView);
        initFromAttributes(t);
    }

    public final void initFromAttributes(@NonNull TypedArray array) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        ratioTitle = array.getString(R$styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_title);
        ratioX = array.getFloat(R$styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_x, 0);
        ratioY = array.getFloat(R$styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_y, 0);

        // A zero axis gives 0 instead of dividing by zero, for example 16 and 9 give about 1.78
        // while 0 and 9 give 0.
        ratio = ratioX == 0 || ratioY == 0 ? 0 : ratioX / ratioY;

        dotSize = getContext().getResources().
                getDimensionPixelSize(R$dimen.ucrop_size_dot_scale_text_view);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);

        updateTitle();

        int activeColor = getResources().getColor(R$color.ucrop_color_widget_active);
        applyActiveColor(activeColor);

        array.recycle();
    }

    /**
     * A non-empty title wins; otherwise the axes are truncated to ints, so 1.5 and 1 show as
     * "1:1". Locale.US keeps the digits ASCII.
     */
    public final void updateTitle() {
        if (!TextUtils.isEmpty(ratioTitle)) {
            setText(ratioTitle);
        } else {
            setText(String.format(Locale.US, "%d:%d", (int) ratioX, (int) ratioY));
        }
    }

    /**
     * The first matching state wins, so selected text uses activeColor and every other state uses
     * ucrop_color_widget.
     */
    public final void applyActiveColor(@ColorInt int activeColor) {
        if (circlePaint != null) {
            circlePaint.setColor(activeColor);
        }
        setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{0}},
                new int[]{
                        activeColor,
                        ContextCompat.getColor(getContext(), R$color.ucrop_color_widget)
                }
        ));
    }

    /**
     * 16:9 becomes 9:16 and ratio becomes 0.5625. The title is not refreshed here.
     */
    public final void swapRatioAxes() {
        if (ratio != 0) {
            float temp = ratioX;
            ratioX = ratioY;
            ratioY = temp;
            ratio = ratioX / ratioY;
        }
    }

    /**
     * This changes the view's state, so two calls with true swap the axes back to where they
     * started.
     */
    public float getRatioFlipped(boolean isVertical) {
        if (isVertical) {
            swapRatioAxes();
            updateTitle();
        }
        return ratio;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            canvas.getClipBounds(clipBounds);
            // x is half the clip width, which centres the dot horizontally.
            float x = (clipBounds.right - clipBounds.left) / 2.f;
            float y = clipBounds.bottom - clipBounds.top / 2.f;
            // marker dot under the selected ratio's text
            canvas.drawCircle(x, y - dotSize * scaleFactor, dotSize / 2.f, circlePaint);
        }
    }

    public void setActiveColor(@ColorInt int activeColor) {
        applyActiveColor(activeColor);
        // The paint colour alone does not trigger a redraw, so invalidate makes the dot repaint.
        invalidate();
    }

    public void setAspectRatio(@NonNull AspectRatio aspectRatio) {
        ratioTitle = aspectRatio.getAspectRatioTitle();
        ratioX = aspectRatio.getAspectRatioX();
        ratioY = aspectRatio.getAspectRatioY();

        ratio = ratioX == 0 || ratioY == 0 ? 0 : ratioX / ratioY;

        updateTitle();
    }

}
