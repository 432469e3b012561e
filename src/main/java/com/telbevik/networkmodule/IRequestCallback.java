/*
 * A callback with one method for a parsed success and one for any failure.
 */
package com.telbevik.networkmodule;

/**
 * Result of a request run by RequestDispacher: the parsed body, or the error.
 */
public interface IRequestCallback<T> {

    void onRequestOk(T response);

    void onRequestFailure(Throwable error);
}
