/*
 * Computes the 32-byte HMAC-SHA256 of the payload under the given key, using a fresh Mac on each
 * call, so calls share no state.
 */
package com.telbevik.pop_mobile;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 of a payload under the session's shared secret (the SPRUCE003 signature).
 */
public final class SignatureUtil {
    private SignatureUtil() {
    }

    public static byte[] sign(byte[] key, byte[] payload) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(payload);
    }
}
