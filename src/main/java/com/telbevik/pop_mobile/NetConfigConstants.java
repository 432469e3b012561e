/*
 * Connect and read timeouts share the same 15-second limit.
 */
package com.telbevik.pop_mobile;

/**
 * Timeouts (seconds) of the network module's clients.
 */
public class NetConfigConstants {
    public static final long CONNECT_TIMEOUT = 15;
    public static final long READ_TIMEOUT = 15;
}
