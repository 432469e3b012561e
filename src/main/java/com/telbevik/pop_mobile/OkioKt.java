/*
 * Static Java entry points that forward to Okio's factory functions: sinks and sources over files,
 * streams and sockets, a discarding sink, buffered wrappers, and a check for Android getsockname
 * errors. Each method just returns what the matching Okio call returns, so exceptions such as
 * FileNotFoundException or IOException come from Okio and the underlying file or socket.
 */
package com.telbevik.pop_mobile;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class OkioKt {
    public static final Sink sink(File $this$sink) throws FileNotFoundException {
        return Okio.sink($this$sink);
    }

    public static final Sink blackhole() {
        return Okio.blackhole();
    }

    public static final BufferedSink buffer(Sink $this$buffer) {
        // Each call wraps the given sink in a new buffer; writes reach the underlying sink when
        // the buffer is flushed or emitted.
        return Okio.buffer($this$buffer);
    }

    public static final BufferedSource buffer(Source $this$buffer) {
        return Okio.buffer($this$buffer);
    }

    public static final boolean isAndroidGetsocknameError(AssertionError $this$isAndroidGetsocknameError) {
        return Okio.isAndroidGetsocknameError($this$isAndroidGetsocknameError);
    }

    public static final Sink appendingSink(File $this$appendingSink) throws FileNotFoundException {
        return Okio.appendingSink($this$appendingSink);
    }

    public static final Source source(File $this$source) throws FileNotFoundException {
        return Okio.source($this$source);
    }

    public static final Source source(InputStream $this$source) {
        return Okio.source($this$source);
    }

    public static final Source source(Socket $this$source) throws IOException {
        return Okio.source($this$source);
    }

    /**
     * Despite the name, this calls Okio.sink with the append flag, not
     * Okio.appendingSink.
     */
    public static final Sink appendingSink(File $this$appendingSink, boolean append) throws FileNotFoundException {
        return Okio.sink($this$appendingSink, append);
    }

    public static final Sink sink(OutputStream $this$sink) {
        return Okio.sink($this$sink);
    }

    public static final Sink sink(Socket $this$sink) throws IOException {
        return Okio.sink($this$sink);
    }

    public static Sink sink$default(File file, boolean append, int mask, Object handler) throws FileNotFoundException {
        // Bit 1 of mask forces append to false, so sink$default(file, true, 1, null) opens without
        // appending; with mask 0 the caller's flag is kept.
        if ((mask & 1) != 0) {
            append = false;
        }
        return Okio.sink(file, append);
    }
}
