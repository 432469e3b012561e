/*
 * isValid measures the token's age from its issue time to now and accepts it only within
 * VALID_MILLIS.
 */
package com.telbevik.pop_mobile;

/**
 * A device token is reused for one day after the server issued it; after that, or with an issue
 * time in the future, a new one is requested.
 */
public final class TokenExpiryChecker {
    public static final long VALID_MILLIS = 24L * 60 * 60 * 1000;

    private TokenExpiryChecker() {
    }

    public static boolean isValid(long tokenGetTime, long now) {
        long age = now - tokenGetTime;
        // An issue time of zero or less counts as never issued. Issued at 1000, a check at 1000 +
        // VALID_MILLIS gives false, and one millisecond earlier gives true.
        return tokenGetTime > 0 && age >= 0 && age < VALID_MILLIS;
    }
}
