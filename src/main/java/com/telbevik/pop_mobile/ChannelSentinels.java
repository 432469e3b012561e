package com.telbevik.pop_mobile;

/**
 * Each getter always returns the same instance, so tokens can be compared by identity.
 */
public final class ChannelSentinels {
    public static final SentinelToken CLOSED_EMPTY;
    public static final SentinelToken REMOVED_TASK;

    static {
        REMOVED_TASK = new SentinelToken("REMOVED_TASK");
        CLOSED_EMPTY = new SentinelToken("CLOSED_EMPTY");
    }

    public static final SentinelToken getClosedEmpty() {
        return CLOSED_EMPTY;
    }

    public static final SentinelToken getRemovedTask() {
        return REMOVED_TASK;
    }
}
