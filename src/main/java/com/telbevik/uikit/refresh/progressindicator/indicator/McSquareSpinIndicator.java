/*
 * Draws a square inset inside the target and flips the target in 3D by animating its rotationX and
 * rotationY properties. createAnimation runs a single endless animator, and draw stays static.
 */
package com.telbevik.uikit.refresh.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator that flips a square around its X and Y axes.
 */
public class McSquareSpinIndicator extends McBaseIndicatorController {

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();

        // Five keyframes over 2500 ms give four steps of 625 ms, and only one axis changes per
        // step: X goes to 180, then Y goes to 180, then X returns to 0, then Y returns to 0.
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("rotationX", 0f, 180f, 180f, 0f, 0f);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("rotationY", 0f, 0f, 180f, 180f, 0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(getTarget(), holderY, holderX);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(-1);
        animator.setDuration(2500);
        animator.start();

        animators.add(animator);
        return animators;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        // The square is inset by a fifth on each side. For example, a width of 100 gives a square
        // from 20 to 80.
        RectF rectF1 = new RectF(getWidth()/5, getHeight()/5, getWidth()*4/5, getHeight()*4/5);
        canvas.drawRect(rectF1, paint);
    }
}
