/*
 * Activity listener whose create callback does nothing; other callbacks keep the base class
 * behavior.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;

import com.facebook.common.activitylistener.BaseActivityListener;

public final class ActivityAdapter extends BaseActivityListener {
    @Override
    public void onActivityCreate(Activity activity) {

    }
}
