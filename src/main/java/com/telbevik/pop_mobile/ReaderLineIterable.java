/*
 * Exposes the lines of a BufferedReader as a Kotlin Sequence. Every iterator reads lazily from the
 * same shared reader and buffers at most one line ahead in hasNext. Lines one iterator consumes
 * are therefore gone for the others, and the sequence can only be walked once. The class never
 * closes the reader.
 */
package com.telbevik.pop_mobile;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ReaderLineIterable implements Sequence<String> {
    public final BufferedReader reader;

    public ReaderLineIterable(BufferedReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        this.reader = reader;
    }

    @Override
    public Iterator<String> iterator() {
        return new ReaderIterator();
    }

    private final class ReaderIterator implements Iterator<String>, KMappedMarker {
        /**
         * Set once readLine returns null, so the end of the stream is not read again.
         */
        private boolean done;
        /**
         * Holds a line read ahead by hasNext and not yet returned; null means none is pending.
         */
        private String nextLine;

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }

        public ReaderIterator() {
        }

        @Override
        public String next() {
            // hasNext fills nextLine when needed, so next works even without a prior hasNext call.
            if (hasNext()) {
                String line = this.nextLine;
                // Clearing the slot makes the following hasNext read a fresh line.
                this.nextLine = null;
                Intrinsics.checkNotNull(line);
                return line;
            }
            throw new NoSuchElementException();
        }

        @Override
        public boolean hasNext() {
            try {
                if (this.nextLine == null && !this.done) {
                    String readLine = ReaderLineIterable.this.reader.readLine();
                    this.nextLine = readLine;
                    if (readLine == null) {
                        this.done = true;
                    }
                }
                return this.nextLine != null;
            } catch (IOException e) {
                // Rethrows the IOException unchecked, because Iterator.hasNext cannot declare it.
                throw sneakyThrow(e);
            }
        }

        // Rethrows the checked exception unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
