/*
 * Holds a private 1024 × 1024 = 1048576-byte limit, the same figure ImageUtils compares against as
 * a literal.
 */
package cn.telbevik.rtc.sdk.utils;

public final class ImageUtilsKt {
    private static final int IMAGE_MAX_SIZE = 1024 * 1024;
}
