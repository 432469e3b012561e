/*
 * Reads a whole asset file into a String through the application context.
 */
package com.telbevik.pop_mobile.utils;

import com.telbevik.pop_mobile.MainApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Text of the app's assets.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** The whole asset file in the given charset, or "" when it can't be read. */
    public static String readAssetFile(String charset, String fileName) {
        try (InputStream in = MainApplication.getContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1, so the file's length need not be known
            // first.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        } catch (IOException e) {
            LogUtils.INSTANCE.e("asset " + fileName + ": " + e);
            return "";
        }
    }
}
