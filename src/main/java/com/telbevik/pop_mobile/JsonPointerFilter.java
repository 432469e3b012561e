/*
 * Filters a JSON token stream by a PointerPath, one step at a time. Each array index or property
 * name either fails to match, so it is excluded with null, or consumes one pointer segment. Once
 * the pointer is used up, the whole subtree is included through INCLUDE_ALL. Otherwise a new
 * filter is returned that holds the remaining pointer.
 */
package com.telbevik.pop_mobile;

public class JsonPointerFilter extends PathTokenFilter {
    public final PointerPath pointer;

    public JsonPointerFilter(PointerPath ptr) {
        this.pointer = ptr;
    }

    public JsonPointerFilter(String ptr) {
        this(PointerPath.parse(ptr));
    }

    /**
     * Narrows the pointer by one index: null excludes the element, an exhausted pointer includes
     * everything below, and anything else descends with the rest.
     */
    @Override
    public PathTokenFilter includeElement(int index) {
        PointerPath ptr = this.pointer.matchElement(index);
        if (ptr == null) {
            return null;
        }
        // The pointer is fully consumed, so every token under this element passes.
        if (ptr.matches()) {
            return PathTokenFilter.INCLUDE_ALL;
        }
        return new JsonPointerFilter(ptr);
    }

    @Override
    public PathTokenFilter includeProperty(String name) {
        PointerPath ptr = this.pointer.matchProperty(name);
        if (ptr == null) {
            return null;
        }
        if (ptr.matches()) {
            return PathTokenFilter.INCLUDE_ALL;
        }
        return new JsonPointerFilter(ptr);
    }

    /**
     * True once every pointer segment has been matched.
     */
    @Override
    public boolean isEmptyPointer() {
        return this.pointer.matches();
    }

    @Override
    public PathTokenFilter includeAll() {
        return this;
    }

    @Override
    public PathTokenFilter excludeAll() {
        return this;
    }

    @Override
    public String toString() {
        return "[JsonPointerFilter at: " + this.pointer + "]";
    }
}
