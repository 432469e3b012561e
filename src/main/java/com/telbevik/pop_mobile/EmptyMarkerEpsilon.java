/*
 * Declares an empty final class with no fields or methods.
 */
package com.telbevik.pop_mobile;

public final class EmptyMarkerEpsilon {
}
