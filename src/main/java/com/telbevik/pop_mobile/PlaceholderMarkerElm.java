package com.telbevik.pop_mobile;

/**
 * Empty final class that declares no fields, methods or constructors.
 */
public final class PlaceholderMarkerElm {
}
