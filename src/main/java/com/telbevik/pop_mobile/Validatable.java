/*
 * Exposes enabled, ready and numeric state flags for an item.
 */
package com.telbevik.pop_mobile;

public interface Validatable {
    boolean isEnabled();
    boolean isReady();
    int getState();
}
