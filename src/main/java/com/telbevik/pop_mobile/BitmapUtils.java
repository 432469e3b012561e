/*
 * Turns Base64 text into a Bitmap by decoding it to bytes and handing them to BitmapFactory.
 */
package com.telbevik.pop_mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Bitmap from Base64 image data; null when the data is not an image.
 */
public class BitmapUtils {
    public static Bitmap decodeBase64(String data) {
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
