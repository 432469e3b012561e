/*
 * Computes the MD5 hex string of a piece of text.
 */
package com.telbevik.mcvideo.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String stringMD5(String input) {
        try {
            // A null input throws NullPointerException here, and it is not caught, since only
            // NoSuchAlgorithmException is handled.
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask maps the signed byte to 0..255, so -1 prints as "ff" rather than a
                // sign-extended value, and %02x pads 10 to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this empty result is not expected in
            // practice.
            return "";
        }
    }
}
