/*
 * Defines an empty final class that implements Marker and holds no state.
 */
package com.telbevik.pop_mobile;

public final class ObjectMarker implements Marker {


    public ObjectMarker() {
    }
}
