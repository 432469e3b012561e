/*
 * Serializable reply envelope holding a typed payload, a numeric code and error text; getRet
 * returns error_code, and callers treat 0 as success.
 */
package com.telbevik.loginlibrary.network;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    private T data;
    private int error_code;
    private String error;

    /**
     * Sets only code and text, so data stays null, as for every ErrorResponse.
     */
    public BaseResponse(int ret, String error) {
        this.error_code = ret;
        this.error = error;
    }

    public T getData() {
        return this.data;
    }

    public String getError() {
        return this.error;
    }

    public int getRet() {
        return this.error_code;
    }
}
