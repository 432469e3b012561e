/*
 * Draws a fixed 120° open arc and spins it by rotating the whole target instead of changing the
 * arc's angles. createAnimation animates the target's rotation endlessly, and draw only paints the
 * arc.
 */
package com.telbevik.uikit.refresh.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator that spins an open arc around its center.
 */
public class McSemiCircleSpinIndicator extends McBaseIndicatorController {

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();

        //rotate the target one full turn
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);
        // With a linear interpolator and evenly spaced keyframes, 0, 180 and 360 give a constant
        // speed of one full turn every 600 ms.
        animator1.setInterpolator(new LinearInterpolator());
        animator1.setDuration(600);
        animator1.setRepeatCount(-1);
        animator1.start();

        animators.add(animator1);
        return animators;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The arc runs from -60° to +60°, centered on 3 o'clock. Passing false leaves out the
        // center, so it stays an open arc.
        canvas.drawArc(new RectF(0, 0, getWidth(), getHeight()), -60, 120, false, paint);
    }

}
