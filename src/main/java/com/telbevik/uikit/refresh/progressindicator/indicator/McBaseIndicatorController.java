/*
 * Base for animated indicators. A view is attached with setTarget, subclasses draw frames and
 * build animators, and size and redraw requests are delegated to that view.
 */
package com.telbevik.uikit.refresh.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * An indicator drawn on a target view: the subclass draws one frame and makes the animators that
 * move it; the size is the target's.
 */
public abstract class McBaseIndicatorController {
    private View target;

    public void setTarget(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }

    /**
     * Requires setTarget first; with no target these delegates throw NullPointerException.
     */
    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }

    public void postInvalidate() {
        // postInvalidate queues the redraw on the UI thread, so animator updates may call it from
        // any thread.
        target.postInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();
}
