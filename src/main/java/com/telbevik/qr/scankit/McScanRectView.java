/*
 * Sizes the frame from display metrics rather than from the view's own bounds. getBoundingBox
 * gives the frame, and getLightBox derives the torch circle from it. onDraw and onTouchEvent use
 * the same boxes, so the drawn circle and its tap area match. setDark shows or hides the circle.
 */
package com.telbevik.qr.scankit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * The overlay of the scan view: a 240 dp square scan box in the middle of the screen with the
 * outside dimmed, and, once it is dark, a torch button below the box that calls onLightClick.
 */
public class McScanRectView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * While this is null, taps inside the circle are still consumed but do nothing.
     */
    private ScanBoxClickListener scanBoxClickListener;
    private boolean dark;

    public McScanRectView(Context context) {
        super(context);
    }

    public void setScanBoxClickListener(ScanBoxClickListener listener) {
        this.scanBoxClickListener = listener;
    }

    /**
     * The scan box in screen pixels; the scan view fills the screen, so it is also the box drawn here.
     */
    public Rect getBoundingBox() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: density 3 gives a 720 px side; on a 1080 × 2340 screen the box runs from (180,
        // 810) to (900, 1530).
        int size = (int) (240 * metrics.density);
        int left = metrics.widthPixels / 2 - size / 2;
        int top = metrics.heightPixels / 2 - size / 2;
        return new Rect(left, top, left + size, top + size);
    }

    public void setDark(boolean dark) {
        this.dark = dark;
        invalidate();
    }

    private Rect getLightBox() {
        Rect box = getBoundingBox();
        // The diameter is a fifth of the box, and the circle sits half a diameter below it. The
        // 720 px box gives a 144 px circle from y 1602 to 1746 and x 468 to 612.
        int size = box.width() / 5;
        return new Rect(box.centerX() - size / 2, box.bottom + size / 2, box.centerX() + size / 2, box.bottom + size * 3 / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect box = getBoundingBox();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // The strips above and below span the full width, while the side pieces span only the box
        // height, so no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), box.top, paint);
        canvas.drawRect(0, box.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, box.top, box.left, box.bottom, paint);
        canvas.drawRect(box.right, box.top, getWidth(), box.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the box edge, so half of the 2 dp line lies over the dimmed
        // area.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF0DAF52);
        canvas.drawRect(box, paint);
        if (dark) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            Rect light = getLightBox();
            canvas.drawCircle(light.centerX(), light.centerY(), light.width() / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dark && event.getAction() == MotionEvent.ACTION_UP
                && getLightBox().contains((int) event.getX(), (int) event.getY()) && scanBoxClickListener != null) {
            scanBoxClickListener.onLightClick();
            return true;
        }
        // Returns true for down and move events inside the circle while dark, so the view keeps
        // the gesture and gets its up event. Other touches pass through.
        return dark && getLightBox().contains((int) event.getX(), (int) event.getY());
    }

    public interface ScanBoxClickListener {
        void onLightClick();
    }
}
