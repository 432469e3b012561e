package com.telbevik.pop_mobile;

/**
 * Base of SeekableSource; declares no methods.
 */
public interface SeekableBase<T> {
}
