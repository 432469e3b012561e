/*
 * Generic wrapper for a server reply: a payload of type T plus an integer status code ret,
 * Serializable so it can be stored or passed on.
 */
package com.telbevik.devicesecurity.net;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseDeviceResult<T> implements Serializable {
    private T data;
    private int ret;
    private ErrorInfo error;

    public ErrorInfo getError() {
        return null;
    }
    public T getData() {
        return data;
    }
    public void setData(T data) {
        this.data = data;
    }
    public int getRet() {
        return ret;
    }
    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Success means ret is exactly 1; any other value counts as failure, including the default 0
     * of a ret that was never set.
     */
    public boolean isSuccess() {
        return ret == 1;
    }
    public void setError(ErrorInfo errorInfo) {
    }

    @Override
    public String toString() {
        return "BaseDeviceResult{" +
                "data=" + data +
                ", ret=" + ret +
                ", loadDataError=" + getError() +
                '}';
    }

    public static class ErrorInfo {

    }
}
