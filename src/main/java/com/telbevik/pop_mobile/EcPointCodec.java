/*
 * Converts elliptic-curve points to and from the uncompressed octet form. That form is a 0x04 byte
 * followed by X and Y, each big-endian and left-padded to the curve's field length in bytes.
 * decodePoint rejects empty input, other prefixes and lengths that don't fit the field.
 * encodePoint strips sign bytes with trimLeadingZeros and pads back to a fixed width.
 */
package com.telbevik.pop_mobile;

import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.util.Arrays;

public class EcPointCodec {
    public static ECPoint decodePoint(byte[] encoded, EllipticCurve curve) throws IOException {
        if (encoded.length != 0 && encoded[0] == 4) {
            int length = (encoded.length - 1) / 2;
            // Field size in bits is rounded up to bytes: 256 bits gives (256+7)>>3 = 32, so a
            // matching encoding is 65 bytes long.
            if (length == (curve.getField().getFieldSize() + 7) >> 3) {
                byte[] xBytes = Arrays.copyOfRange(encoded, 1, length + 1);
                byte[] yBytes = Arrays.copyOfRange(encoded, length + 1, (length * 2) + 1);
                // Signum 1 reads the bytes as unsigned, so a set top bit doesn't make a coordinate
                // negative.
                return new ECPoint(new BigInteger(1, xBytes), new BigInteger(1, yBytes));
            }
            throw new IOException("Point does not match field size");
        }
        throw new IOException("Only uncompressed point format supported");
    }

    public static byte[] encodePoint(ECPoint point, EllipticCurve curve) {
        int fieldSize = (curve.getField().getFieldSize() + 7) >> 3;
        // toByteArray can add a leading zero sign byte, for example 33 bytes for a 32-byte value
        // with its high bit set, and trimming lets it fit the field width.
        byte[] xBytes = trimLeadingZeros(point.getAffineX().toByteArray());
        byte[] yBytes = trimLeadingZeros(point.getAffineY().toByteArray());
        if (xBytes.length <= fieldSize && yBytes.length <= fieldSize) {
            byte[] encoded = new byte[(fieldSize * 2) + 1];
            encoded[0] = 4;
            // Copies X right-aligned into bytes 1 to fieldSize, leaving zero padding in front; Y
            // is placed the same way in the second slot.
            System.arraycopy(xBytes, 0, encoded, (fieldSize - xBytes.length) + 1, xBytes.length);
            System.arraycopy(yBytes, 0, encoded, fieldSize + 1 + (fieldSize - yBytes.length), yBytes.length);
            return encoded;
        }
        throw new RuntimeException("Point coordinates do not match field size");
    }

    public static byte[] trimLeadingZeros(byte[] bytes) {
        int i = 0;
        // Stops one short of the end, so an all-zero array keeps its last byte: {0,0} becomes {0}.
        while (i < bytes.length - 1 && bytes[i] == 0) {
            i++;
        }
        return i == 0 ? bytes : Arrays.copyOfRange(bytes, i, bytes.length);
    }
}
