/*
 * Declares an empty final class implementing ValueMarker of Object, nothing more.
 */
package com.telbevik.pop_mobile;

public final class EmptyObjectStubTwo implements ValueMarker<Object> {
}
