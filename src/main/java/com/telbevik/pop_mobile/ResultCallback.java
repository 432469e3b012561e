/*
 * Callback receiving an operation's outcome as a single success flag.
 */
package com.telbevik.pop_mobile;

public interface ResultCallback {
    void onResult(boolean success);
}
