/*
 * String helpers: joining tokens with a delimiter, hex-formatting the bytes a ByteEncoder produces
 * from its input, and the null-or-empty test NetworkInfoHelper relies on; the hex format pattern
 * and fallback come from an encoded table.
 */
package com.dx.mobile.risk.device;

import com.telbevik.pop_mobile.StringDecoder;

import java.nio.ByteBuffer;
import java.util.Iterator;

public class TextUtils2 {
    // Encoded string table; entries are read by offset through StringDecoder
    private static final String STRING_TABLE;

    static {
        STRING_TABLE = "JTAyeA==~~";
    }

    /**
     * The delimiter goes only between elements, so an empty iterable gives an empty string. A
     * Throwable during iteration is printed and the partial text is returned, but a null tokens
     * throws before the try.
     */
    public static String join(CharSequence delimiter, Iterable<? extends CharSequence> tokens) {
        StringBuilder sb = new StringBuilder();
        Iterator<? extends CharSequence> it = tokens.iterator();
        try {
            while (it.hasNext()) {
                sb.append(it.next());
                if (it.hasNext()) {
                    sb.append(delimiter);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * For example, delimiter "," with "a", "b", "c" gives "a,b,c"; a null array fails inside the
     * try and gives an empty string.
     */
    public static String join(CharSequence delimiter, CharSequence... tokens) {
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < tokens.length; i++) {
                if (i == tokens.length - 1) {
                    sb.append(tokens[i]);
                } else {
                    sb.append(tokens[i]).append(delimiter);
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * An empty or null encoder output, or any Throwable, returns the offset-9 entry instead of hex
     * text.
     */
    public static String toHex(byte[] bytes) {
        try {
            String format;
            ByteEncoder bc = new ByteEncoder();
            bc.setInput(ByteBuffer.wrap(bytes));
            byte[] output = bc.getBytes();
            if (output != null && output.length >= 1) {
                StringBuilder sb = new StringBuilder();
                int length = output.length;
                for (int i = 0; i < length; i++) {
                    // Masking with 255 maps each byte into 0–255, so -1 is formatted as 255 rather
                    // than as a sign-extended negative.
                    sb.append(String.format(StringDecoder.decode(STRING_TABLE, 0).toString(), new Object[]{Integer.valueOf(output[i] & 255)}));
                }
                format = sb.toString();
            } else {
                format = StringDecoder.decode(STRING_TABLE, 9).toString();
            }
            return format;
        } catch (Throwable th) {
            return StringDecoder.decode(STRING_TABLE, 9).toString();
        }
    }

    /**
     * Whitespace-only strings count as non-empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
