package com.telbevik.pop_mobile;

/**
 * A record handed to TrackingListener.trackRecord; declares no members.
 */
public class TrackRecord {
}
