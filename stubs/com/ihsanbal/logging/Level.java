/* Stand-in for ihsanbal LoggingInterceptor (JitPack only, not served here): how much is logged. */
package com.ihsanbal.logging;

public enum Level {
    NONE, BASIC, HEADERS, BODY
}
