/*
 * A single-method check, usable as a lambda, that CustomCovertFactory applies to every parsed
 * body.
 */
package com.telbevik.networkmodule.converter;

/**
 * Sees each parsed response body before it is handed on; it may check it and throw to turn it
 * into a request failure.
 */
public interface IResponseConverter<T> {
    void convert(T response) throws Exception;
}
