/*
 * Declares an empty final class that holds no state and has no behavior.
 */
package com.telbevik.pop_mobile;

public final class EmptyMarker {
}
