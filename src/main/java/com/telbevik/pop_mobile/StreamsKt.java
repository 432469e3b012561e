/*
 * Kotlin-style stream helpers: copyTo pumps an input stream into an output stream and counts the
 * bytes, and readBytes collects a whole stream into a byte array through it.
 */
package com.telbevik.pop_mobile;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamsKt {
    public static long copyTo$default(InputStream inputStream, OutputStream outputStream, int bufferSize, int mask, Object handler) throws IOException {
        // Bit 2 of mask selects the 8192-byte default, overriding whatever bufferSize was passed.
        if ((mask & 2) != 0) {
            bufferSize = 8192;
        }
        return copyTo(inputStream, outputStream, bufferSize);
    }

    public static final long copyTo(InputStream $this$copyTo, OutputStream out, int bufferSize) throws IOException {
        Intrinsics.checkNotNullParameter($this$copyTo, "<this>");
        Intrinsics.checkNotNullParameter(out, "out");
        byte[] buffer = new byte[bufferSize];
        int read = $this$copyTo.read(buffer);
        long total = 0;
        // Loops until read returns -1; for a 10000-byte stream with an 8192 buffer, reads of 8192
        // and 1808 give a total of 10000.
        while (read >= 0) {
            out.write(buffer, 0, read);
            total += read;
            read = $this$copyTo.read(buffer);
        }
        return total;
    }

    public static final byte[] readBytes(InputStream $this$readBytes) throws IOException {
        Intrinsics.checkNotNullParameter($this$readBytes, "<this>");
        // available() only sizes the initial buffer, which is never smaller than 8192.
        ByteArrayOutputStream $this$run = new ByteArrayOutputStream(Math.max(8192, $this$readBytes.available()));
        copyTo$default($this$readBytes, $this$run, 0, 2, null);
        byte[] byteArray = $this$run.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "buffer.toByteArray()");
        return byteArray;
    }
}
