/*
 * Declares a single method that returns a DiskStorage instance.
 */
package com.telbevik.pop_mobile;

public interface DiskCacheSupplier {
    com.facebook.cache.disk.DiskStorage get();
}
