/*
 * Identifies a cached image by source URI plus optional postprocessor, resize, rotation, nested
 * key and postprocessor name. The hash is fixed in the constructor; hashCode returns it and equals
 * checks it before the fields. callerContext and createdTimeMillis take no part in equality,
 * hashing or toString.
 */
package com.telbevik.pop_mobile;

import android.net.Uri;

import com.facebook.common.time.RealtimeSinceBootClock;

import java.util.Locale;

public class CacheKey implements CacheKey2 {

    public final String sourceUri;
    public final Postprocessor postprocessor;
    public final ResizeOptions resizeOptions;
    public final RotationOptions rotationOptions;
    /**
     * Combines the six parts that equals compares; it is computed once and returned by hashCode.
     */
    public final int keyHash;
    public final long createdTimeMillis;
    public final Object callerContext;
    public final CacheKey2 imageRequestKey;
    public final String postprocessorName;

    public CacheKey(
            String sourceUri,
            Postprocessor postprocessor,
            ResizeOptions resizeOptions,
            RotationOptions rotationOptions,
            CacheKey2 imageRequestKey,
            String postprocessorName,
            Object callerContext) {
        // A null sourceUri cannot be stored, because sourceUri.hashCode() below would fail anyway.
        this.sourceUri = Objects.checkNotNull(sourceUri);
        this.postprocessor = postprocessor;
        this.resizeOptions = resizeOptions;
        this.rotationOptions = rotationOptions;
        this.imageRequestKey = imageRequestKey;
        this.postprocessorName = postprocessorName;
        // A null resizeOptions hashes as 0. A null
        // postprocessor hashes as 0.
        this.keyHash = HashUtils.hashOf(
                sourceUri.hashCode(),
                (postprocessor != null) ? postprocessor.hashCode() : 0,
                (resizeOptions != null) ? resizeOptions.hashCode() : 0,
                rotationOptions,
                imageRequestKey,
                postprocessorName);
        this.callerContext = callerContext;
        // Milliseconds since boot at construction, so two equal keys may differ here.
        this.createdTimeMillis = RealtimeSinceBootClock.get().now();
    }

    @Override
    public boolean equals(Object o) {
        // Rejects null; subclasses of CacheKey pass this check.
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey that = (CacheKey) o;
        // Comparing the cached hash first lets keys that differ there skip the field comparisons.
        return this.keyHash == that.keyHash
                && this.sourceUri.equals(that.sourceUri)
                && ObjectUtils.equal(this.postprocessor, that.postprocessor)
                && ObjectUtils.equal(this.resizeOptions, that.resizeOptions)
                && ObjectUtils.equal(this.rotationOptions, that.rotationOptions)
                && ObjectUtils.equal(this.imageRequestKey, that.imageRequestKey)
                && ObjectUtils.equal(this.postprocessorName, that.postprocessorName);
    }

    @Override
    public int hashCode() {
        return keyHash;
    }

    @Override
    public String toString() {
        // A null Locale applies no localization, and null parts print as null. For example, a key
        // with URI u, hash 5 and every other part null prints as u_null_null_null_null_null_5.
        return String.format(
                (Locale) null,
                "%s_%s_%s_%s_%s_%s_%d",
                sourceUri,
                postprocessor,
                resizeOptions,
                rotationOptions,
                imageRequestKey,
                postprocessorName,
                keyHash);
    }

    @Override
    public String getUriString() {
        return sourceUri;
    }

    @Override
    public boolean containsUri(Uri uri) {
        // This is a substring match, not equality: a key for a/b.jpg?x=1 contains the Uri a/b.jpg.
        // A null uri throws.
        return getUriString().contains(uri.toString());
    }

    @Override
    public boolean isSpecialKey() {
        return false;
    }
}
