package com.telbevik.pop_mobile;

import android.app.Activity;

/**
 * Activity listener whose creation callback does nothing.
 */
public final class ActivityAdapter implements ActivityListener {
    @Override
    public void onActivityCreated(Activity activity) {

    }
}
