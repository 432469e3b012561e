package com.telbevik.pop_mobile;

/**
 * Base of the listener interfaces (PositionListener); declares no methods.
 */
public interface BaseListener {
}
