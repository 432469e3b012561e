/*
 * Collects GradientDrawable settings in public fields through chained setters, and build() turns
 * them into a new drawable each time it is called. The fields default to Java's zero values, so
 * the -1 checks in build skip a step only when a caller sets -1 explicitly.
 */
package com.telbevik.uikit.shape;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;

public class ShapeBuilder {

    public int cornerRadius;
    public int strokeWidth;
    public int strokeColor;
    public int dashWidth;
    public int dashGap;
    public int solidColor;
    public GradientDrawable.Orientation orientation;
    public int[] gradientColors;
    public int shape;
    public int gradientType;

    public GradientDrawable build() {
        if (shape == GradientDrawable.LINE && strokeWidth <= 0) {
            throw new RuntimeException("strokWidth must be greater than 0 in case LINE shape");
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The gradient constructor is used only when both colors and orientation are set. If
        // either is missing, the drawable has no gradient colors.
        if (gradientColors != null && orientation != null) {
            gradientDrawable = new GradientDrawable(orientation, gradientColors);
        }

        // An unset shape stays 0, which GradientDrawable treats as RECTANGLE, so the else branch
        // matters only for an explicit -1.
        if (shape != -1) {
            gradientDrawable.setShape(shape);
        } else {
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        }

        gradientDrawable.setCornerRadius(cornerRadius);

        // ARGB colors with full alpha are negative ints, so only 0 means "not set"
        if (solidColor != 0) {
            gradientDrawable.setColor(solidColor);
        }

        // A plain stroke needs a width other than -1 and a non-zero color. A width of 0 with a
        // color still reaches setStroke.
        if (strokeWidth != -1 && strokeColor != 0) {
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        }
        // The dashed stroke replaces the plain one whenever both dash values are positive, even if
        // the color check above skipped the stroke.
        if (dashWidth > 0 && dashGap > 0) {
            gradientDrawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        }
        // An unset gradientType is 0, so setGradientType(0) runs unless -1 was given.
        if (gradientType != -1) {
            gradientDrawable.setGradientType(gradientType);
        }
        return gradientDrawable;
    }

    /**
     * Each build* setter only stores its value and returns this for chaining. Nothing is checked
     * until build().
     */
    public ShapeBuilder buildShape(int shape) {
        this.shape = shape;
        return this;
    }

    public ShapeBuilder buildRadius(int radius) {
        this.cornerRadius = radius;
        return this;
    }

    public ShapeBuilder buildSolidColor(int solidColor) {
        this.solidColor = solidColor;
        return this;
    }

    public ShapeBuilder buildStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public ShapeBuilder buildStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public ShapeBuilder buildDashWidth(int dashWidth) {
        this.dashWidth = dashWidth;
        return this;
    }

    public ShapeBuilder buildDashGap(int dashGap) {
        this.dashGap = dashGap;
        return this;
    }

    public ShapeBuilder buildGradientColors(@NonNull int[] gradientColors) {
        this.gradientColors = gradientColors;
        return this;
    }

    public ShapeBuilder buildOrientation(@NonNull GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public ShapeBuilder buildGradientType(int gradientType) {
        this.gradientType = gradientType;
        return this;
    }

}
