package com.telbevik.loginlibrary.ifc;

import com.telbevik.loginlibrary.network.BaseResponse;

/**
 * Only success is delivered; there is no failure method here.
 */
public interface MCBaseCallback<T> {
    void onSuccess(BaseResponse<T> response);
}
