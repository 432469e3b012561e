/*
 * Declares an empty final class implementing ValueCallback of Object, nothing more.
 */
package com.telbevik.pop_mobile;

public final class ObjectCallbackStub implements ValueCallback<Object> {
}
