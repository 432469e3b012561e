/*
 * Singleton list of Activities. Each Activity adds itself and must remove itself again, because
 * the list holds strong references that would otherwise keep finished Activities alive.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Activities that registered themselves, in the order they were created.
 */
public final class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    /**
     * Duplicates are kept, and remove drops only the first match.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
