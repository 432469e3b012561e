/*
 * Static helpers that build common GradientDrawable backgrounds through ShapeBuilder and apply
 * drawables to views and progress bars. Each create* method uses a fresh ShapeBuilder, sets the
 * shape, radius, colors, stroke and optional dash, then calls build, so ShapeBuilder's rules
 * decide what is actually applied. createProgressDrawable instead assembles a two-layer drawable
 * by hand, and drawProgressStyle installs it on a ProgressBar.
 */
package com.telbevik.uikit.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

public class ShapeKit {

    /**
     * Passing -1 as strokWidth or 0 as strokColor leaves the rectangle without a border. A
     * solidColor of 0 leaves it without a fill.
     */
    public static GradientDrawable createRectangleShape(int radius, int solidColor, int strokWidth, int strokColor) {
        return new ShapeBuilder().buildShape(GradientDrawable.RECTANGLE)
                .buildRadius(radius)
                .buildSolidColor(solidColor)
                .buildStrokeWidth(strokWidth)
                .buildStrokeColor(strokColor)
                .build();
    }

    /**
     * The dash is applied only when dashWidth and dashGap are both positive. It uses strokWidth
     * and strokColor exactly as given.
     */
    public static GradientDrawable createRectangleDashShape(int radius, int solidColor, int strokWidth, int strokColor, int dashWidth, int dashGap) {
        return new ShapeBuilder().buildShape(GradientDrawable.RECTANGLE)
                .buildRadius(radius)
                .buildSolidColor(solidColor)
                .buildStrokeWidth(strokWidth)
                .buildStrokeColor(strokColor)
                .buildDashWidth(dashWidth)
                .buildDashGap(dashGap)
                .build();
    }

    /**
     * Same steps as createRectangleShape with OVAL. The radius is still passed to setCornerRadius.
     */
    public static GradientDrawable createOvleShape(int radius, int solidColor, int strokWidth, int strokColor) {
        return new ShapeBuilder().buildShape(GradientDrawable.OVAL)
                .buildRadius(radius)
                .buildSolidColor(solidColor)
                .buildStrokeWidth(strokWidth)
                .buildStrokeColor(strokColor)
                .build();
    }

    public static GradientDrawable createOvleDashShape(int radius, int solidColor, int strokWidth, int strokColor, int dashWidth, int dashGap) {
        return new ShapeBuilder().buildShape(GradientDrawable.OVAL)
                .buildRadius(radius)
                .buildSolidColor(solidColor)
                .buildStrokeWidth(strokWidth)
                .buildStrokeColor(strokColor)
                .buildDashWidth(dashWidth)
                .buildDashGap(dashGap)
                .build();
    }

    /**
     * Sets the same fields as createOvleShape, including the OVAL shape, so both return equivalent
     * drawables for the same arguments.
     */
    public static GradientDrawable createRingShape(int radius, int solidColor, int strokWidth, int strokColor) {
        return new ShapeBuilder().buildShape(GradientDrawable.OVAL)
                .buildRadius(radius)
                .buildSolidColor(solidColor)
                .buildStrokeWidth(strokWidth)
                .buildStrokeColor(strokColor)
                .build();
    }

    /**
     * Likewise, this matches createOvleDashShape argument for argument.
     */
    public static GradientDrawable createRingDashShape(int radius, int solidColor, int strokWidth, int strokColor, int dashWidth, int dashGap) {
        return new ShapeBuilder().buildShape(GradientDrawable.OVAL)
                .buildRadius(radius)
                .buildSolidColor(solidColor)
                .buildStrokeWidth(strokWidth)
                .buildStrokeColor(strokColor)
                .buildDashWidth(dashWidth)
                .buildDashGap(dashGap)
                .build();
    }

    /**
     * No radius or fill is set, so the line shows only its stroke. A strokWidth of 0 or less makes
     * build throw a RuntimeException.
     */
    public static GradientDrawable createLineShape(int strokWidth, int strokColor) {
        return new ShapeBuilder().buildShape(GradientDrawable.LINE)
                .buildStrokeWidth(strokWidth)
                .buildStrokeColor(strokColor)
                .build();
    }

    /**
     * The dash needs both dash values to be positive, and the same strokWidth rule applies.
     */
    public static GradientDrawable createLineDashShape(int strokWidth, int strokColor, int dashWidth, int dashGap) {
        return new ShapeBuilder().buildShape(GradientDrawable.LINE)
                .buildStrokeWidth(strokWidth)
                .buildStrokeColor(strokColor)
                .buildDashWidth(dashWidth)
                .buildDashGap(dashGap)
                .build();
    }

    /**
     * Replaces the view's whole background with the given drawable.
     */
    public static void setViewShape(View view, GradientDrawable gradientDrawable) {
        view.setBackground(gradientDrawable);
    }

    public static void drawProgressStyle(ProgressBar bar, int backgroundColor, int progressColor, int corner) {
        // Each call builds a new drawable and gives it to the bar.
        bar.setProgressDrawable(createProgressDrawable(backgroundColor, progressColor, corner));
    }

    public static Drawable createProgressDrawable(int backgroundColor, int progressColor, int corner) {

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(corner);
        background.setColor(backgroundColor);

        GradientDrawable progress = new GradientDrawable();
        progress.setCornerRadius(corner);
        progress.setColor(progressColor);

        // ScaleDrawable shrinks the progress shape according to its level, anchored at the start
        // edge. With a scale of 1.0, level 5000 out of 10000 draws half the width, and level 0
        // draws nothing.
        ScaleDrawable clp = new ScaleDrawable(progress, Gravity.START, 1.0f, 1.0f);

        // Layers draw in array order, so the progress layer sits over the background. Both layers
        // use the same corner radius.
        Drawable[] drawables = {background, clp};
        return new LayerDrawable(drawables);
    }
}
