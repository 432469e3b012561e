/*
 * Rewrites a request URL onto a base URL by taking scheme, host and port from the base and
 * replacing the first urlManager.getPathSize() request path segments with the base path segments.
 * For example, with base path /v2/api, a path size of 1 and a request path of /old/users/1, the
 * result path is /v2/api/users/1. Built paths are kept in an LRU cache, so init must run before
 * parseUrl. The cache key combines both paths and the path size.
 */
package com.telbevik.networkmodule.parser;

import android.text.TextUtils;

import com.telbevik.networkmodule.RetrofitUrlManager;
import com.telbevik.networkmodule.cache.Cache;
import com.telbevik.networkmodule.cache.LruCache;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class AdvancedUrlParser implements UrlParser {
    public RetrofitUrlManager urlManager;
    public Cache<String, String> cache;

    /**
     * Concatenates both encoded paths and the current path size; for example "/v2/api" +
     * "/old/users" + 1 gives "/v2/api/old/users1". Because the size is part of the key, changing
     * it on the manager stops older cached paths from being reused.
     */
    public final String buildCacheKey(HttpUrl baseUrl, HttpUrl domainUrl) {
        return baseUrl.encodedPath() + domainUrl.encodedPath() + urlManager.getPathSize();
    }

    @Override
    public void init(RetrofitUrlManager urlManager) {
        this.urlManager = urlManager;
        // The cache holds up to 100 distinct base/request/size combinations.
        this.cache = new LruCache<>(100);
    }

    @Override
    public HttpUrl parseUrl(HttpUrl baseHttpUrl, HttpUrl domainUrl) {
        // With no base URL there is nothing to rewrite, so the request URL is returned as it is
        // and nothing is cached.
        if (baseHttpUrl == null) {
            return domainUrl;
        }

        HttpUrl result;
        HttpUrl.Builder builder = domainUrl.newBuilder();
        // No cached path for this key: rebuild it from the base URL and the remaining request segments
        if (TextUtils.isEmpty(cache.get(buildCacheKey(baseHttpUrl, domainUrl)))) {
            // The builder starts as a copy of the request URL, so its segments are removed one by
            // one from the front to empty the path before it is rebuilt.
            for (int i = 0; i < domainUrl.pathSize(); i++) {
                builder.removePathSegment(0);
            }
            List<String> newPathSegments = new ArrayList<>();
            newPathSegments.addAll(baseHttpUrl.encodedPathSegments());
            // Segments at indexes 0 to getPathSize()-1 are dropped and the rest are appended after
            // the base segments; a request with exactly getPathSize() segments keeps only the base
            // path.
            if (domainUrl.pathSize() > urlManager.getPathSize()) {
                List<String> domainSegments = domainUrl.encodedPathSegments();
                for (int i = urlManager.getPathSize(); i < domainSegments.size(); i++) {
                    newPathSegments.add(domainSegments.get(i));
                }
            } else if (domainUrl.pathSize() < urlManager.getPathSize()) {
                // A request with fewer segments than the path size cannot have its prefix
                // replaced, so it is rejected and the message shows both URLs.
                throw new IllegalArgumentException(String.format("Your final path is %s, but the baseUrl of your RetrofitUrlManager#startAdvancedModel is %s",
                        domainUrl.scheme() + "://" + domainUrl.host() + domainUrl.encodedPath(), urlManager.getBaseUrl().scheme() + "://" + urlManager.getBaseUrl().host() + urlManager.getBaseUrl().encodedPath()));
            }
            for (String path : newPathSegments) {
                builder.addEncodedPathSegment(path);
            }
        } else {
            // On a cache hit the stored path is set directly, while the query and fragment still
            // come from the request copy.
            builder.encodedPath(cache.get(buildCacheKey(baseHttpUrl, domainUrl)));
        }
        result = builder.scheme(baseHttpUrl.scheme())
                .host(baseHttpUrl.host())
                .port(baseHttpUrl.port())
                .build();
        // Only the first result for a key is stored, so a later hit returns the same path.
        if (TextUtils.isEmpty(cache.get(buildCacheKey(baseHttpUrl, domainUrl)))) {
            cache.put(buildCacheKey(baseHttpUrl, domainUrl), result.encodedPath());
        }
        return result;
    }
}
