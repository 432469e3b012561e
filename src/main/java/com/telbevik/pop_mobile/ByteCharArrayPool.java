/*
 * Caches at most one byte array and one char array per slot index. takeByteArray and takeCharArray
 * hand out the cached array when it is long enough, emptying the slot, and otherwise allocate a
 * new one. The return methods put an array back, replacing whatever the slot held, and arrays come
 * back with their old contents.
 */
package com.telbevik.pop_mobile;

public class ByteCharArrayPool {
    /**
     * Minimum lengths per slot index. With four entries, an index of 4 or more throws
     * ArrayIndexOutOfBoundsException even if more slots were created.
     */
    public static final int[] byteArrayCapacities = {8000, 8000, 2000, 2000};
    public static final int[] charArrayCapacities = {4000, 4000, 200, 200};
    public final byte[][] byteArrayPool;
    public final char[][] charArrayPool;

    public ByteCharArrayPool() {
        this(4, 4);
    }

    public ByteCharArrayPool(int byteArrayCount, int charArrayCount) {
        byteArrayPool = new byte[byteArrayCount][];
        charArrayPool = new char[charArrayCount][];
    }

    public byte[] allocateByteArray(int size) {
        return new byte[size];
    }

    public char[] allocateCharArray(int size) {
        return new char[size];
    }

    public int getByteArraySize(int index) {
        return byteArrayCapacities[index];
    }

    public int getCharArraySize(int index) {
        return charArrayCapacities[index];
    }

    public final byte[] getByteArray(int index) {
        return takeByteArray(index, 0);
    }

    public final char[] getCharArray(int index) {
        return takeCharArray(index, 0);
    }

    public byte[] takeByteArray(int index, int minSize) {
        int capacity = getByteArraySize(index);
        // Takes the larger of capacity and minSize: index 2 with minSize 500 needs 2000, and with
        // minSize 5000 needs 5000.
        int targetSize = minSize < capacity ? capacity : minSize;
        byte[] array = byteArrayPool[index];
        if (array != null && array.length >= targetSize) {
            // Emptying the slot keeps one array from going to two callers.
            byteArrayPool[index] = null;
            return array;
        }
        return allocateByteArray(targetSize);
    }

    public char[] takeCharArray(int index, int minSize) {
        int capacity = getCharArraySize(index);
        int targetSize = minSize < capacity ? capacity : minSize;
        char[] array = charArrayPool[index];
        if (array != null && array.length >= targetSize) {
            charArrayPool[index] = null;
            return array;
        }
        return allocateCharArray(targetSize);
    }

    public void returnByteArray(int index, byte[] array) {
        byteArrayPool[index] = array;
    }

    public void returnCharArray(int index, char[] array) {
        charArrayPool[index] = array;
    }
}
