/*
 * Reads a whole file at a path and returns its bytes as Base64 text, or null for an empty path or
 * any read error, which is only logged; the finally block closes the stream whenever it was
 * opened.
 */
package com.telbevik.pop_mobile.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AESUtils {
    private static final String TAG = "AESUtils";

    public static String imageToBase64(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        InputStream in = null;
        String encodedString = null;
        try {
            in = new FileInputStream(imagePath);
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            // NO_CLOSE does not include NO_WRAP, so the text is broken into lines just as with
            // Base64.DEFAULT.
            encodedString = Base64.encodeToString(bytes, Base64.NO_CLOSE);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ioException) {
                Log.e(TAG, ioException.toString());
            }
        }
        return encodedString;
    }
}
