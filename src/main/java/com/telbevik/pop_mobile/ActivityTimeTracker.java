/*
 * Measures how long an activity stays in the foreground using application lifecycle callbacks.
 * onActivityResumed stores the resume time in whole seconds and keeps the activity name if none is
 * held. onActivityPaused builds a report from that time and the pause time and sends it through
 * reportActiveTime. The two string fields are the only state these callbacks share.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class ActivityTimeTracker implements Application.ActivityLifecycleCallbacks {
    public String CurrentActivityName;
    public Context context;
    public String resumeTimestamp;

    public ActivityTimeTracker(Context context, String resumeTimestamp) {
        this.context = context;
        this.resumeTimestamp = resumeTimestamp;
    }

    /**
     * Passes the given string, the current millisecond clock and the ActivityActiveTimeStamp
     * constant to a push event, then hands it to PushEventSender with the stored context.
     */
    public final void reportActiveTime(String content) {
        com.xiaomi.push.gn event = new com.xiaomi.push.gn();
        event.a(content);
        event.a(System.currentTimeMillis());
        event.a(com.xiaomi.push.gh.ActivityActiveTimeStamp);
        PushEventSender.send(this.context, event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String localClassName = activity.getLocalClassName();
        // Without a stored resume time there is no interval, so a pause with no earlier resume
        // sends nothing.
        if (TextUtils.isEmpty(this.resumeTimestamp) || TextUtils.isEmpty(localClassName)) {
            return;
        }
        // The name is cleared before it is compared, so the active time is always reported here.
        this.CurrentActivityName = "";
        String activityName = this.CurrentActivityName;
        // Example: MainActivity resumed at second 1000 and paused at 1060 reports
        // packageName|MainActivity:1000,1060.
        if (TextUtils.isEmpty(activityName) || TextUtils.equals(activityName, localClassName)) {
            // Format: package|activity:resumeSeconds,pauseSeconds
            reportActiveTime(this.context.getPackageName() + "|" + localClassName + ":" + this.resumeTimestamp + "," + (System.currentTimeMillis() / 1000));
            // Clearing the timestamp stops a later pause from reporting the same interval again.
            this.resumeTimestamp = "";
            this.CurrentActivityName = "";
            return;
        }
        this.resumeTimestamp = "";
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (TextUtils.isEmpty(this.CurrentActivityName)) {
            this.CurrentActivityName = activity.getLocalClassName();
        }
        // Stored in seconds, matching the pause time computed in onActivityPaused.
        this.resumeTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
