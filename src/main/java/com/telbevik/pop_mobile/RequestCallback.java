/*
 * Receives the whole BaseResponse, so callers inspect its ret themselves.
 */
package com.telbevik.pop_mobile;

import com.telbevik.loginlibrary.network.BaseResponse;

/**
 * Only success is delivered; there is no failure method here.
 */
public interface RequestCallback<T> {
    void onSuccess(BaseResponse<T> response);
}
