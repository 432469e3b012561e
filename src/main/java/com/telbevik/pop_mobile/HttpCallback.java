/*
 * Two outcomes of one post: the body text, or a message on failure.
 */
package com.telbevik.pop_mobile;

/**
 * Result of an HttpClient.post: the response body, or why there is none.
 */
public interface HttpCallback {
    void onSuccess(String body);

    void onError(String message);
}
