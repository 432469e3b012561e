/*
 * Byte-level helpers for matching ASCII markers: getAsciiBytes turns a string into bytes, and
 * regionMatches and startsWith compare a byte pattern against a byte array at an offset.
 */
package com.telbevik.pop_mobile;

import com.facebook.common.internal.Preconditions;

import java.io.UnsupportedEncodingException;

public class AsciiBytes {
    public static byte[] getAsciiBytes(String string) {
        Preconditions.checkNotNull(string);
        try {
            // Characters outside ASCII are replaced rather than rejected, as String.getBytes does
            // for unmappable input; the checked exception is rethrown as an unchecked one.
            return string.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("ASCII not found!", e);
        }
    }

    public static boolean regionMatches(byte[] bytes, byte[] pattern, int offset) {
        Preconditions.checkNotNull(bytes);
        Preconditions.checkNotNull(pattern);
        // The bounds check runs before the loop. For example, 5 bytes with a 3-byte pattern at
        // offset 3 would need 6 bytes, so false is returned before any index can pass the end; an
        // empty pattern matches at any offset up to bytes.length.
        if (pattern.length + offset > bytes.length) {
            return false;
        }
        for (int index = 0; index < pattern.length; index++) {
            if (bytes[offset + index] != pattern[index]) {
                return false;
            }
        }
        return true;
    }

    public static boolean startsWith(byte[] bytes, byte[] prefix) {
        return regionMatches(bytes, prefix, 0);
    }
}
