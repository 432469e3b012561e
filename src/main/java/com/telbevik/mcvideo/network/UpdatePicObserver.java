/*
 * An observer for picture upload requests that ties each subscription to a caller-supplied key. It
 * overrides every BaseObserver callback without calling super.
 */
package com.telbevik.mcvideo.network;

import com.telbevik.mcvideo.network.response.BaseResponse;
import com.telbevik.mcvideo.network.response.BaseUploadResponse;

import io.reactivex.disposables.Disposable;

/**
 * 功能描述：上传图片请求回调<br>
 */
public class UpdatePicObserver<T> extends BaseObserver<T> {

    /**
     * Set only through the constructor; public, so it can be read or changed from outside.
     */
    public String uniqueKey;

    public UpdatePicObserver(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * Replaces the base onNext, so the base ret extraction does not run here.
     */
    @Override
    public void onNext(T t) {
        if (t instanceof BaseUploadResponse) {
            BaseUploadResponse response = (BaseUploadResponse) t;
        } else if (t instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) t;
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

}
