/*
 * Maps a request URL onto a base URL, where the request itself states in its fragment how many
 * leading path segments to replace. parseUrl first calls parseBaseUrlPathSize, which reads that
 * count and strips it from the builder's fragment. It then drops that many request segments and
 * puts the base segments in front, taking scheme, host and port from the base. For example, base
 * path /v2 and a request /old/users#baseurl_path_size=1 give /v2/users with no fragment. Results
 * are cached by both paths plus the count, so init must run first.
 */
package com.telbevik.networkmodule.parser;

import android.text.TextUtils;

import com.telbevik.networkmodule.RetrofitUrlManager;
import com.telbevik.networkmodule.cache.Cache;
import com.telbevik.networkmodule.cache.LruCache;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Parser that takes the number of base URL path segments from the request URL's fragment.
 */
public class SuperUrlParser implements UrlParser {
    public RetrofitUrlManager urlManager;
    public Cache<String, String> cache;

    @Override
    public void init(RetrofitUrlManager urlManager) {
        this.urlManager = urlManager;
        this.cache = new LruCache<>(100);
    }

    /**
     * Reads the base URL path size from the fragment of requestUrl and sets the remaining
     * fragment (or none) on the builder.
     *
     * @return the base URL path size, 0 if none is given
     */
    public final int parseBaseUrlPathSize(HttpUrl requestUrl, HttpUrl.Builder builder) {
        // The request URL must carry a fragment, because its value is used directly without a
        // check.
        String fragment = requestUrl.fragment();
        StringBuffer pureFragment = new StringBuffer();
        int baseUrlPathSize = 0;
        // With no '#' inside the fragment, the number after the first '=' is used and the whole
        // fragment is dropped; for example "baseurl_path_size=2" gives 2, and so does "x=2".
        if (fragment.indexOf("#") == -1) {
            String[] fragments = fragment.split("=");
            if (fragments.length > 1) {
                baseUrlPathSize = Integer.parseInt(fragments[1]);
            }
        } else if (fragment.indexOf("#baseurl_path_size=") == -1) {
            int position = fragment.indexOf("#");
            pureFragment.append(fragment.substring(position + 1, fragment.length()));
            String[] fragments = fragment.substring(0, position).split("=");
            if (fragments.length > 1) {
                baseUrlPathSize = Integer.parseInt(fragments[1]);
            }
        } else {
            // Handles a size that comes after another fragment. For example,
            // "a#baseurl_path_size=2" keeps "a" and reads 2, and "a#baseurl_path_size=2#b" keeps
            // "a#b" and reads 2.
            String[] fragments = fragment.split("#baseurl_path_size=");
            pureFragment.append(fragments[0]);
            if (fragments.length > 1) {
                int newPosition = fragments[1].indexOf("#");
                if (newPosition != -1) {
                    pureFragment.append(fragments[1].substring(newPosition, fragments[1].length()));
                    String fragmentBaseUrlPathSize = fragments[1].substring(0, newPosition);
                    if (!TextUtils.isEmpty(fragmentBaseUrlPathSize)) {
                        // A non-numeric size makes Integer.parseInt throw NumberFormatException in
                        // any of the three branches.
                        baseUrlPathSize = Integer.parseInt(fragmentBaseUrlPathSize);
                    }
                } else {
                    baseUrlPathSize = Integer.parseInt(fragments[1]);
                }
            }
        }

        // When nothing but the size was present, the fragment is removed so it does not reach the
        // final URL.
        if (TextUtils.isEmpty(pureFragment.toString())) {
            builder.fragment(null);
        } else {
            builder.fragment(pureFragment.toString());
        }
        return baseUrlPathSize;
    }

    public final String buildCacheKey(HttpUrl baseUrl, HttpUrl domainUrl, int pathSize) {
        // The count from the fragment is part of the key because the same pair of paths gives
        // different results for different counts.
        return baseUrl.encodedPath() + domainUrl.encodedPath() + pathSize;
    }

    @Override
    public HttpUrl parseUrl(HttpUrl baseHttpUrl, HttpUrl domainUrl) {
        if (baseHttpUrl == null) {
            return domainUrl;
        }
        HttpUrl result;
        HttpUrl.Builder builder = domainUrl.newBuilder();
        // Runs before the cache lookup, so the fragment is cleaned on both the hit and the miss
        // path.
        int baseUrlPathSize = parseBaseUrlPathSize(domainUrl, builder);
        if (TextUtils.isEmpty(cache.get(buildCacheKey(baseHttpUrl, domainUrl, baseUrlPathSize)))) {
            for (int i = 0; i < domainUrl.pathSize(); i++) {
                builder.removePathSegment(0);
            }
            List<String> newPathSegments = new ArrayList<>();
            newPathSegments.addAll(baseHttpUrl.encodedPathSegments());
            // Keeps the segments from index baseUrlPathSize onward; a count of 0 keeps the whole
            // request path after the base segments.
            if (domainUrl.pathSize() > baseUrlPathSize) {
                List<String> domainSegments = domainUrl.encodedPathSegments();
                for (int i = baseUrlPathSize; i < domainSegments.size(); i++) {
                    newPathSegments.add(domainSegments.get(i));
                }
            } else if (domainUrl.pathSize() < baseUrlPathSize) {
                // The count cannot exceed the number of request segments, so the request is
                // rejected with both values in the message.
                throw new IllegalArgumentException(String.format(
                        "Your final path is %s, the pathSize = %d, but the #baseurl_path_size = %d, #baseurl_path_size must be less than or equal to pathSize of the final path",
                        domainUrl.scheme() + "://" + domainUrl.host() + domainUrl.encodedPath(), domainUrl.pathSize(), baseUrlPathSize));
            }
            for (String path : newPathSegments) {
                builder.addEncodedPathSegment(path);
            }
        } else {
            builder.encodedPath(cache.get(buildCacheKey(baseHttpUrl, domainUrl, baseUrlPathSize)));
        }
        result = builder.scheme(baseHttpUrl.scheme())
                .host(baseHttpUrl.host())
                .port(baseHttpUrl.port())
                .build();
        if (TextUtils.isEmpty(cache.get(buildCacheKey(baseHttpUrl, domainUrl, baseUrlPathSize)))) {
            // Only the first built path for a key is stored.
            cache.put(buildCacheKey(baseHttpUrl, domainUrl, baseUrlPathSize), result.encodedPath());
        }
        return result;
    }
}
