/*
 * Keeps one process-wide list of pay Activities that join with add and leave with remove, so that
 * finishAll can close all of them at once and empty the list.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open pay screens, so that a finished flow can close them all.
 */
public class PayActivityStack {
    private static final PayActivityStack INSTANCE = new PayActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static PayActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        // Loops over a copy, so a remove call made while an Activity finishes cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities that are already finishing are skipped, so finish() is not called on them
            // a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
