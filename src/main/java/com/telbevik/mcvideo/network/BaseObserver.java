/*
 * A base RxJava observer for network results, meant to be subclassed. Only onNext does work: it
 * reads the ret code from either response type.
 */
package com.telbevik.mcvideo.network;

import com.telbevik.mcvideo.network.response.BaseResponse;
import com.telbevik.mcvideo.network.response.BaseUploadResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 功能描述：核心请求结果处理类<br>
 */
public class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // The code stays -1 for values of any other type. BaseUploadResponse is checked before
        // BaseResponse.
        int ret = -1;
        if (t instanceof BaseUploadResponse) {
            ret = ((BaseUploadResponse) t).ret;
        } else if (t instanceof BaseResponse) {
            ret = ((BaseResponse) t).ret;
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
