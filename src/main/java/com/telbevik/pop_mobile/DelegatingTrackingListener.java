/*
 * Relays TrackingListener calls to one swappable delegate, reached through the shared instance
 * from getInstance. Each call reads the delegate field once and forwards the same arguments
 * unchanged. While the field is null, events and records are dropped silently.
 */
package com.telbevik.pop_mobile;

import java.util.Map;

/**
 * Forwards tracking calls to the delegate, if one is set.
 */
public class DelegatingTrackingListener implements TrackingListener {
    public TrackingListener delegate;

    public static class InstanceHolder {
        public static DelegatingTrackingListener instance = new DelegatingTrackingListener();

        public static DelegatingTrackingListener getInstance() {
            return instance;
        }
    }

    public static DelegatingTrackingListener getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override // com.telbevik.pop_mobile.TrackingListener
    public void trackEvent(String str, Map<String, Object> map) {
        // Copied to a local so that the null check and the call see the same listener even if the
        // field is reassigned in between.
        TrackingListener listener = this.delegate;
        if (listener != null) {
            listener.trackEvent(str, map);
        }
    }

    @Override // com.telbevik.pop_mobile.TrackingListener
    public void trackRecord(TrackRecord record) {
        TrackingListener listener = this.delegate;
        if (listener != null) {
            listener.trackRecord(record);
        }
    }

    public DelegatingTrackingListener() {
    }
}
