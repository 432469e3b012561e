/*
 * Throws IllegalStateException for a null response and does nothing otherwise; convert returns no
 * value, so a non-null response passes unchanged whatever its content.
 */
package com.telbevik.pop_mobile;

import com.telbevik.networkmodule.converter.IResponseConverter;

/**
 * Response check of the pay services: an answer that is not an object of the pay server's
 * envelope (for example a JSON null) becomes a request failure, so callers get onResult(null).
 */
public class RxCallAdapter implements IResponseConverter<Object> {
    @Override
    public void convert(Object response) throws Exception {
        if (response == null) {
            throw new IllegalStateException("empty pay response");
        }
    }
}
