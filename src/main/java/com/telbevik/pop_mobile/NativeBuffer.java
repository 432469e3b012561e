/*
 * Contract for a closable buffer addressed by offset, with single-byte reads, bulk array reads and
 * writes, copies into another buffer, its size, an address and a ByteBuffer view.
 */
package com.telbevik.pop_mobile;

import java.nio.ByteBuffer;

public interface NativeBuffer {
    void close();

    void copyTo(int i, NativeBuffer nativeBuffer, int i2, int i3);

    byte getByte(int i);

    long getAddress();

    ByteBuffer getByteBuffer();

    long getLongValue() throws UnsupportedOperationException;

    int getSize();

    boolean isClosed();

    int read(int i, byte[] bArr, int i2, int i3);

    int write(int i, byte[] bArr, int i2, int i3);
}
