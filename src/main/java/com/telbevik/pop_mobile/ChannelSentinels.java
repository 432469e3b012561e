/*
 * Holds two shared marker symbols, created once in the static initializer, for comparison by
 * identity; each getter returns the same instance as its field.
 */
package com.telbevik.pop_mobile;

import kotlinx.coroutines.internal.Symbol;

public final class ChannelSentinels {
    public static final Symbol CLOSED_EMPTY;
    public static final Symbol REMOVED_TASK;

    static {
        REMOVED_TASK = new Symbol("REMOVED_TASK");
        CLOSED_EMPTY = new Symbol("CLOSED_EMPTY");
    }

    public static final Symbol getClosedEmpty() {
        return CLOSED_EMPTY;
    }

    public static final Symbol getRemovedTask() {
        return REMOVED_TASK;
    }
}
