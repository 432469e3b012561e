package com.telbevik.pop_mobile;

/**
 * Type named by SessionResolver; declares no methods.
 */
public interface SessionResult {
}
