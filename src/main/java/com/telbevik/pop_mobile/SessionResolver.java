/*
 * Single-method interface that maps a session request to a session result.
 */
package com.telbevik.pop_mobile;

public interface SessionResolver {
    SessionResult resolve(SessionRequest sessionRequest);
}
