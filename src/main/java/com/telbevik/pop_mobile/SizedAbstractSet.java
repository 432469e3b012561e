/*
 * Abstract set whose size comes from getSize; size is final and delegates to it, so subclasses
 * supply getSize, add and iterator.
 */
package com.telbevik.pop_mobile;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedAbstractSet<E> extends AbstractSet<E> implements Set<E>, KMappedMarker {
    @Override
    public abstract boolean add(E e);

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
