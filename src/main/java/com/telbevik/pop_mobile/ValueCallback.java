package com.telbevik.pop_mobile;

/**
 * Typed marker interface with no members (implemented by the Object*Stub classes).
 */
public interface ValueCallback<T> {
}
