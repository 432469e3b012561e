/*
 * Declares a final ValueListener for Object that adds no members of its own.
 */
package com.telbevik.pop_mobile;

public final class ObjectListenerStub implements ValueListener<Object> {
}
