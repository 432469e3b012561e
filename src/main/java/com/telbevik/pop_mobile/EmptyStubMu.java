/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.telbevik.pop_mobile;

public final class EmptyStubMu {
}
