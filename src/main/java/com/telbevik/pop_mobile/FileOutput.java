/*
 * Declares a writable output with preallocate, write, flush, setLength and close. It also declares
 * a factory that opens such an output for a Context and content Uri with a given buffer size, and
 * that reports isSeekable.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileOutput {
    void preallocate(long length) throws IOException;

    void write(byte[] buffer, int offset, int count) throws IOException;

    public interface OutputFactory {
        boolean isSeekable();

        /**
         * Signals an unopenable target with FileNotFoundException instead of returning a result.
         */
        FileOutput open(Context context, Uri uri, int bufferSize) throws FileNotFoundException;
    }

    void close() throws IOException;

    void flush() throws IOException;

    void setLength(long length) throws IOException;
}
