/*
 * Callback with two entries. trackEvent takes a string and a key-to-value map, and trackRecord
 * takes a TrackRecord.
 */
package com.telbevik.pop_mobile;

import java.util.Map;

/**
 * Receives tracked events and records (DelegatingTrackingListener hands both on to its delegate).
 */
public interface TrackingListener {
    void trackEvent(String str, Map<String, Object> map);

    void trackRecord(TrackRecord record);
}
