/*
 * Implementations must check for null before using the result.
 */
package com.telbevik.pop_mobile;

/**
 * Answer of a PayApi call: the parsed result, or null when the request failed.
 */
public interface PayCallback<T> {
    void onResult(T result);
}
