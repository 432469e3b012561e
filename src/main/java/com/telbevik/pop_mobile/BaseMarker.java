/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.telbevik.pop_mobile;

public class BaseMarker {
}
