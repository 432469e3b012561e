/*
 * Holds one permission's name and the outcome of asking for it: whether it was granted and whether
 * a rationale should be shown. Every field is final and set only by the constructor, so an
 * instance never changes after it is built.
 */
package com.telbevik.baseservice.permisson;

/**
 * The outcome of one requested permission.
 */
public class DynamicPermissionEntity {
    private final String permissionName;
    private final boolean granted;
    private final boolean shouldShowRequestPermissionRational;

    public DynamicPermissionEntity(String permissionName, boolean granted, boolean shouldShowRequestPermissionRational) {
        this.permissionName = permissionName;
        this.granted = granted;
        this.shouldShowRequestPermissionRational = shouldShowRequestPermissionRational;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public boolean isGranted() {
        return granted;
    }

    /** Denied, and the system would still show its request again. */
    public boolean shouldShowRequestPermissionRational() {
        return shouldShowRequestPermissionRational;
    }
}
