/*
 * Extends a seekable base with sliceFrom, which takes an int and returns another SeekableBase.
 */
package com.telbevik.pop_mobile;

public interface SeekableSource<T> extends SeekableBase<T> {
    SeekableBase<T> sliceFrom(int i);
}
