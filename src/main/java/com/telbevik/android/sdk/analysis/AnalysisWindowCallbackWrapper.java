package com.telbevik.android.sdk.analysis;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

/**
 * Wraps an Activity's window callback: binds the Activity's page to its decor view once its
 * content is set, and turns a tap on a clickable view into a view event of that view.
 */
public class AnalysisWindowCallbackWrapper extends WindowCallbackWrapper {

    private final Activity activity;
    private final MCAnalysisPageLogic pageLogic;
    private final MCAnalysisViewEventLogic viewEventLogic;
    private View pressed;

    AnalysisWindowCallbackWrapper(Window.Callback callback, Activity activity, MCAnalysisPageLogic pageLogic,
                                  MCAnalysisViewEventLogic viewEventLogic) {
        super(callback);
        this.activity = activity;
        this.pageLogic = pageLogic;
        this.viewEventLogic = viewEventLogic;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        MCAnalysisEventPage page = pageLogic.getAnalysisEventPage(activity);
        if (page != null) viewEventLogic.bindPage(activity.getWindow().getDecorView(), page);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View decor = activity.getWindow().getDecorView();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pressed = findClickable(decor, (int) event.getRawX(), (int) event.getRawY());
        }
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pressed != null) {
            View target = pressed;
            pressed = null;
            if (findClickable(decor, (int) event.getRawX(), (int) event.getRawY()) == target) {
                viewEventLogic.onViewEvent(new MCAnalysisViewEventBuilder(target).xpath(xpath(target)));
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pressed = null;
        }
        return handled;
    }

    /** The innermost visible clickable view under the screen point, or null. */
    public static View findClickable(View view, int x, int y) {
        Rect rect = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findClickable(group.getChildAt(i), x, y);
                if (found != null) return found;
            }
        }
        return view.isClickable() ? view : null;
    }

    /** Class names from the root down, each with its index in its parent, e.g. "DecorView/LinearLayout[0]/Button[1]". */
    static String xpath(View view) {
        StringBuilder sb = new StringBuilder();
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            String name = v.getClass().getSimpleName();
            if (v.getParent() instanceof ViewGroup) name += "[" + ((ViewGroup) v.getParent()).indexOfChild(v) + "]";
            sb.insert(0, sb.length() == 0 ? name : name + "/");
        }
        return sb.toString();
    }
}
