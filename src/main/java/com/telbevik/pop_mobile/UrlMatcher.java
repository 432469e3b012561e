/*
 * Wraps a URL string as a CacheKey2 whose equality, hash and text form depend on that string
 * alone. The prefix flag is stored and reported but plays no part in equality or matching.
 */
package com.telbevik.pop_mobile;

import android.net.Uri;

public class UrlMatcher implements CacheKey2 {
    public final String url;
    public final boolean prefixMatch;

    public UrlMatcher(String url) {
        this(url, false);
    }

    @Override // com.telbevik.pop_mobile.CacheKey2
    public String getUrl() {
        return this.url;
    }

    @Override // com.telbevik.pop_mobile.CacheKey2
    public boolean isPrefixMatch() {
        return this.prefixMatch;
    }

    /**
     * True when the text of the given Uri occurs inside the stored url; for example, url "a/b/c"
     * matches a Uri that prints as "b/c", but not the reverse.
     */
    @Override // com.telbevik.pop_mobile.CacheKey2
    public boolean matches(Uri uri) {
        return this.url.contains(uri.toString());
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UrlMatcher)) {
            return false;
        }
        return this.url.equals(((UrlMatcher) obj).url);
    }

    public int hashCode() {
        return this.url.hashCode();
    }

    public String toString() {
        return this.url;
    }

    public UrlMatcher(String url, boolean prefixMatch) {
        this.url = Objects.checkNotNull(url);
        this.prefixMatch = prefixMatch;
    }
}
