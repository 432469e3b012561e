/*
 * Counts started activities to tell listeners when the app as a whole comes to or leaves the
 * foreground. onActivityStarted fires onAppEnter on the move from zero to one started activity,
 * and onActivityStopped fires onAppExit on the move back to zero. Listeners are copied to an array
 * before each dispatch, so a listener that adds or removes listeners during a callback does not
 * disturb the loop in progress.
 */
package com.telbevik.android.sdk.analysis;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    public boolean firstStopSkipped;
    /**
     * One flag for the whole observer; each registerListener call overwrites it, so the last
     * registration decides.
     */
    public boolean skipFirstStop;

    public boolean logEnabled = false;

    /**
     * Activities started and not yet stopped, less any stop that was skipped.
     */
    public int activityStartCount = 0;

    public final List<AppLifecycleListener> appLifecycleListeners = new ArrayList<>();

    public final AppLifecycleListener[] getListeners() {
        AppLifecycleListener[] listeners = new AppLifecycleListener[appLifecycleListeners.size()];
        return appLifecycleListeners.toArray(listeners);
    }

    public void registerListener(AppLifecycleListener listener, boolean skipFirstStop) {
        this.skipFirstStop = skipFirstStop;
        appLifecycleListeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activityStartCount == 0) {
            for (AppLifecycleListener listener : getListeners()) {
                listener.onAppEnter();
            }
        }
        activityStartCount++;
        if (logEnabled) {
            Log.debug("onActivityStarted activityStartCount=%s", activityStartCount);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When skipping is on, the first stop is ignored once and leaves the count unchanged, so
        // reaching zero takes one more stop.
        if (skipFirstStop && !firstStopSkipped) {
            firstStopSkipped = true;
            return;
        }
        activityStartCount--;
        if (activityStartCount == 0) {
            for (AppLifecycleListener listener : getListeners()) {
                listener.onAppExit();
            }
        }
        if (logEnabled) {
            Log.debug("onActivityStopped activityStartCount=%s", activityStartCount);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public void addListener(AppLifecycleListener listener) {
        appLifecycleListeners.add(listener);
    }

    public void removeListener(AppLifecycleListener listener) {
        appLifecycleListeners.remove(listener);
    }
}
