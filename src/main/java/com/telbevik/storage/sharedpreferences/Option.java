/*
 * Typed value slot that can be set, read, or read with a fallback.
 */
package com.telbevik.storage.sharedpreferences;

public interface Option<SpType> {
    void set(SpType type);

    SpType get();

    SpType get(SpType defaultValue);

}
