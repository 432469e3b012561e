/*
 * Declares an empty final class with only a no-argument constructor.
 */
package com.telbevik.pop_mobile;

public final class EmptyMarkerOne {


    public EmptyMarkerOne() {
    }
}
