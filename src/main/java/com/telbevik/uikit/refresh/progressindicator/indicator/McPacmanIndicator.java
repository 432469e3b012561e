/*
 * Draws a Pac-Man whose two arcs rotate apart to open a mouth facing right, while a pellet slides
 * from the right edge to the center and fades. createAnimation starts four endless 650 ms
 * animators. Each one writes one public field and calls postInvalidate. draw then reads those four
 * fields, painting the body first and the pellet second, so the fields are the only state the
 * animation and the drawing share.
 */
package com.telbevik.uikit.refresh.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pac-Man indicator: two jaws open and close while a pellet moves toward the mouth and fades.
 */
public class McPacmanIndicator extends McBaseIndicatorController {

    /**
     * Pellet center x. For example, with a width of 220 it runs from 200 (the width minus radius
     * 20) to 110, the view center.
     */
    public float circleX;
    public int pelletAlpha;
    /**
     * Jaw rotations in degrees: the upper jaw goes 0 to 45 and back, the lower 0 to -45 and back,
     * so both reach their peak together.
     */
    public float upperJawAngle;
    public float lowerJawAngle;

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();

        //circle position
        float pellteRadius = getWidth() / 11;
        // The pellet starts one radius in from the right edge so it is fully visible, and ends at
        // the center, inside the mouth.
        ValueAnimator circleAnim = ValueAnimator.ofFloat(getWidth() - pellteRadius, getWidth() / 2);
        circleAnim.setDuration(650);
        circleAnim.setInterpolator(new LinearInterpolator());
        // -1 repeats forever. The shared 650 ms duration keeps travel, fade and one open-close of
        // the mouth in step. Only this animator is linear; the others keep the ValueAnimator
        // default, so they ease in and out.
        circleAnim.setRepeatCount(-1);
        circleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                circleX = (float) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        circleAnim.start();

        //pellet alpha
        ValueAnimator circleAlphaAnim = ValueAnimator.ofInt(255, 122);
        circleAlphaAnim.setDuration(650);
        circleAlphaAnim.setRepeatCount(-1);
        circleAlphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                pelletAlpha = (int) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        circleAlphaAnim.start();

        //pacman mouth open
        ValueAnimator marginTopAnim = ValueAnimator.ofFloat(0, 45, 0);
        marginTopAnim.setDuration(650);
        marginTopAnim.setRepeatCount(-1);
        marginTopAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                upperJawAngle = (float) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        marginTopAnim.start();

        ValueAnimator marginBottomAnim = ValueAnimator.ofFloat(0, -45, 0);
        marginBottomAnim.setDuration(650);
        marginBottomAnim.setRepeatCount(-1);
        marginBottomAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lowerJawAngle = (float) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        marginBottomAnim.start();

        animators.add(circleAnim);
        animators.add(circleAlphaAnim);
        animators.add(marginTopAnim);
        animators.add(marginBottomAnim);
        return animators;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The body is drawn first, so the pellet paints over it as it enters the mouth.
        drawPacmanBody(canvas, paint);
        drawPellet(canvas, paint);
    }

    public final void drawPellet(Canvas canvas, Paint paint) {
        float pellteRadius = getWidth() / 11;
        // This alpha is left on the paint after the call, which is why drawPacmanBody sets 255
        // before each arc.
        paint.setAlpha(pelletAlpha);
        canvas.drawCircle(circleX, getHeight() / 2, pellteRadius, paint);
    }

    public final void drawPacmanBody(Canvas canvas, Paint paint) {
        float startX = getWidth() / 2;
        float startY = getHeight() / 2;

        // The jaw radius is the half size divided by 1.7. For example, a width of 220 gives 110 /
        // 1.7 ≈ 64.7, so the body spans about 59% of the width.
        float halafViewWidth = startX / 1.7f;
        float halafViewHeight = startY / 1.7f;

        //draw upper corner
        canvas.save();
        canvas.translate(startX, startY);
        // The arc below starts at 0° (3 o'clock) and sweeps 270° clockwise, leaving 270° to 360°
        // open. Rotating it by +45 moves it to 45° to 315°.
        canvas.rotate(upperJawAngle);
        paint.setAlpha(255);
        canvas.drawArc(new RectF(-halafViewWidth, -halafViewHeight, halafViewWidth, halafViewHeight), 0, 270, true, paint);
        canvas.restore();

        //draw bottom corner
        canvas.save();
        canvas.translate(startX, startY);
        canvas.rotate(lowerJawAngle);
        paint.setAlpha(255);
        // This arc covers 90° to 360°, and rotated by -45 it covers 45° to 315°. At 0 the two arcs
        // together fill the circle. At the peak both span 45° to 315°, which leaves a 90° mouth
        // centered on 3 o'clock, toward the pellet.
        canvas.drawArc(new RectF(-halafViewWidth, -halafViewHeight, halafViewWidth, halafViewHeight), 90, 270, true, paint);
        canvas.restore();
    }


}
