/*
 * Prepends the base URL's path to the whole request path and moves the request onto the base URL's
 * scheme, host and port. For example, base path /api and request path /users/1 give /api/users/1.
 * Built paths are cached in an LRU cache created by init, which must run before parseUrl. The
 * manager passed to init is not kept.
 */
package com.telbevik.networkmodule.parser;

import android.text.TextUtils;

import com.telbevik.networkmodule.RetrofitUrlManager;
import com.telbevik.networkmodule.cache.Cache;
import com.telbevik.networkmodule.cache.LruCache;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class DomainUrlParser implements UrlParser {
    public Cache<String, String> cache;

    /**
     * Builds the key under which the resulting path is cached.
     */
    public final String buildCacheKey(HttpUrl baseHttpUrl, HttpUrl domainUrl) {
        // Plain concatenation, for example "/api" + "/users/1" gives "/api/users/1".
        return baseHttpUrl.encodedPath() + domainUrl.encodedPath();
    }

    @Override
    public void init(RetrofitUrlManager urlManager) {
        cache = new LruCache<>(100);
    }

    @Override
    public HttpUrl parseUrl(HttpUrl baseHttpUrl, HttpUrl domainUrl) {
        if (baseHttpUrl == null) {
            // A null base leaves the request URL unchanged and skips the cache.
            return domainUrl;
        }

        HttpUrl result;
        HttpUrl.Builder builder = domainUrl.newBuilder();
        // No cached path for this key: prepend the base URL segments to the request segments
        if (TextUtils.isEmpty(cache.get(buildCacheKey(baseHttpUrl, domainUrl)))) {
            // Empties the copied path by removing the first segment once for each segment in the
            // request path.
            for (int i = 0; i < domainUrl.pathSize(); i++) {
                builder.removePathSegment(0);
            }
            List<String> newPathSegments = new ArrayList<>();
            newPathSegments.addAll(baseHttpUrl.encodedPathSegments());
            // No request segments are dropped; the base segments simply come first.
            newPathSegments.addAll(domainUrl.encodedPathSegments());
            for (String path : newPathSegments) {
                builder.addEncodedPathSegment(path);
            }
        } else {
            // On a cache hit the stored path replaces the request path, and the query and fragment
            // carried over from the request remain.
            builder.encodedPath(cache.get(buildCacheKey(baseHttpUrl, domainUrl)));
        }
        result = builder.scheme(baseHttpUrl.scheme())
                .host(baseHttpUrl.host())
                .port(baseHttpUrl.port())
                .build();
        // Stores the built path only when the key has no entry yet.
        if (TextUtils.isEmpty(cache.get(buildCacheKey(baseHttpUrl, domainUrl)))) {
            cache.put(buildCacheKey(baseHttpUrl, domainUrl), result.encodedPath());
        }
        return result;
    }
}
