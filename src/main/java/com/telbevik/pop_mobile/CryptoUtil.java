/*
 * Encrypts a UTF-8 string with AES-GCM, using a fresh random IV on every call.
 */
package com.telbevik.pop_mobile;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM under the session's shared secret: the output is the 12-byte IV followed by the
 * ciphertext and its 16-byte tag.
 */
public final class CryptoUtil {
    private static final int IV_LENGTH = 12;

    private CryptoUtil() {
    }

    public static byte[] encrypt(String plain, byte[] key) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A new IV each time, because GCM must not reuse an IV under the same key.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The tag length of 128 bits gives the 16-byte tag. A key of 16, 24 or 32 bytes picks
        // AES-128, 192 or 256, and other lengths fail in init.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Example: 5 bytes of text seal to 21 bytes, so the result is 33 bytes.
        byte[] out = new byte[IV_LENGTH + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return out;
    }
}
