/*
 * Declares a single contract: implementers return an int from getMask.
 */
package com.telbevik.pop_mobile;

public interface MaskProvider {
    int getMask();
}
