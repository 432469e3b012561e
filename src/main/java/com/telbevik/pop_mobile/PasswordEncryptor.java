/*
 * Turns text into Base64 of its UTF-8 bytes; for example "123456" becomes "MTIzNDU2".
 */
package com.telbevik.pop_mobile;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the payment password, card numbers and bind data for the pay server: Base64 of the
 * UTF-8 text; null stays null.
 */
public class PasswordEncryptor {
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
