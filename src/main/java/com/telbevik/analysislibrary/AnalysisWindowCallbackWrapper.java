package com.telbevik.analysislibrary;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

/**
 * Wraps an Activity's window callback: binds the Activity's page to its decor view once its
 * content is set, and turns a tap on a clickable view into a view event of that view.
 */
class AnalysisWindowCallbackWrapper extends WindowCallbackWrapper {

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
        int x = (int) event.getRawX(), y = (int) event.getRawY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pressed = com.telbevik.android.sdk.analysis.AnalysisWindowCallbackWrapper.findClickable(decor, x, y);
        }
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pressed != null) {
            View target = pressed;
            pressed = null;
            if (com.telbevik.android.sdk.analysis.AnalysisWindowCallbackWrapper.findClickable(decor, x, y) == target) {
                viewEventLogic.onViewEvent(new MCAnalysisViewEventBuilder(target));
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pressed = null;
        }
        return handled;
    }
}
