/*
 * Implements Glide's LifecycleListener with empty start, stop and destroy callbacks, so each
 * lifecycle event is ignored.
 */
package com.telbevik.pop_mobile;

import com.bumptech.glide.manager.LifecycleListener;

public class NoOpLifecycleListener implements LifecycleListener {
    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }
}
