/*
 * Provides the client side of an elliptic-curve Diffie-Hellman exchange on the P-256 curve.
 * generateKeyPair makes the client's pair, and encodePublicKey turns its public point into Base64
 * text to send. computeSharedSecret takes the server's Base64 point, rebuilds it as a key on the
 * curve of the client's private key and runs ECDH. The private key given to computeSharedSecret
 * must be an EC key such as the one from generateKeyPair, since its curve parameters are reused
 * for the server's point.
 */
package com.telbevik.pop_mobile;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPublicKeySpec;

import javax.crypto.KeyAgreement;

/**
 * The SPRUCE001 key exchange: P-256 key pairs, public keys sent as Base64 of the uncompressed
 * point, and the ECDH shared secret of the client's private key and the server's public key.
 */
public final class KeyPairUtil {
    private KeyPairUtil() {
    }

    public static KeyPair generateKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        // secp256r1 is the standard name for P-256; computeSharedSecret reads the curve back from
        // the private key, so the server's point must lie on this same curve.
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return generator.generateKeyPair();
    }

    public static String encodePublicKey(KeyPair keyPair) {
        // The cast holds only for pairs from an EC generator such as generateKeyPair; any other
        // key type throws ClassCastException.
        ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();
        return Base64Util.encode(EcPointCodec.encodePoint(publicKey.getW(), publicKey.getParams().getCurve()));
    }

    public static byte[] computeSharedSecret(String serverPubKey, PrivateKey privateKey) throws Exception {
        // The server key is rebuilt with the client's own curve parameters, so no curve data has
        // to travel with it.
        ECParameterSpec params = ((ECPrivateKey) privateKey).getParams();
        PublicKey server = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(
                EcPointCodec.decodePoint(Base64Util.decode(serverPubKey), params.getCurve()), params));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(privateKey);
        // true marks this as the last phase; two-party ECDH has only one.
        agreement.doPhase(server, true);
        // For ECDH the result is the x coordinate of the shared point, 32 bytes on P-256, returned
        // without any further key derivation here.
        return agreement.generateSecret();
    }
}
