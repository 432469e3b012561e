/*
 * Gets image bytes ready to send. getHtmlByteArray fetches a picture on a worker thread and
 * answers on the main thread. byteArrayWithMax decodes bytes that are too large and hands the
 * bitmap to bitmap2ByteArrayWithMax, which re-encodes it as JPEG until it fits. bmpToByteArray
 * gives PNG with no limit.
 */
package com.telbevik.android.share.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image bytes for WeChat messages: downloads a picture and keeps image data under the size the
 * SDK accepts.
 */
public class Util {

    public interface OnImageDownLoadListener {
        /**
         * The picture's bytes, or null when there is no address or the download failed.
         */
        void onDownload(byte[] data);
    }

    /**
     * Downloads url off the main thread and hands the bytes to the listener on the main thread.
     */
    public static void getHtmlByteArray(final String url, final OnImageDownLoadListener listener) {
        // An empty or null url answers at once on the caller's thread, not through the main
        // handler.
        if (TextUtils.isEmpty(url)) {
            listener.onDownload(null);
            return;
        }
        // The handler is bound to the main looper, so the listener runs on the main thread
        // whichever thread calls in.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10_000);
                    conn.setReadTimeout(10_000);
                    // Any answer but 200 leaves data null. So does any exception, which is
                    // dropped.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = conn.getInputStream()) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) != -1; ) {
                                out.write(buf, 0, n);
                            }
                            data = out.toByteArray();
                        }
                    }
                    conn.disconnect();
                } catch (Exception ignored) {
                }
                final byte[] result = data;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownload(result);
                    }
                });
            }
        }).start();
    }

    /**
     * data itself when it fits in max bytes, else the image it holds re-encoded to fit.
     */
    public static byte[] byteArrayWithMax(byte[] data, int max) {
        // A null data, or one within max, is returned as it is without decoding; bytes that don't
        // decode as an image give null.
        if (data == null || data.length <= max) {
            return data;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap == null ? null : bitmap2ByteArrayWithMax(bitmap, max);
    }

    /**
     * The bitmap as JPEG of at most max bytes: the quality is lowered, then the size halved, until
     * it fits. The bitmap is left as it is.
     */
    public static byte[] bitmap2ByteArrayWithMax(Bitmap bitmap, int max) {
        if (bitmap == null) {
            return null;
        }
        Bitmap current = bitmap;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Ten tries per size, at qualities 100, 90 and so on down to 10. out is reset so each
            // try measures only its own output.
            for (int quality = 100; quality >= 10; quality -= 10) {
                out.reset();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= max) {
                    return out.toByteArray();
                }
            }
            // At 1 pixel in width or height no further halving is possible, so the quality-10
            // bytes are returned even when above max.
            if (current.getWidth() <= 1 || current.getHeight() <= 1) {
                return out.toByteArray();
            }
            // Integer halving: a 1000x800 bitmap that won't fit at quality 10 is tried again at
            // 500x400, then at 250x200.
            current = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
        }
    }

    /**
     * The bitmap as PNG; recycles it afterwards when needRecycle.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            // Recycling must follow compress, since a recycled bitmap can no longer be drawn from.
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
