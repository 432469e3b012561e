/*
 * Declares an empty final class with no fields, methods or constructors declared.
 */
package com.telbevik.pop_mobile;

public final class PlaceholderOne {
}
