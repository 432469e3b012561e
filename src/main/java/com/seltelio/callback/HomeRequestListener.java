/*
 * Callback pair reporting a request's result string on success, or a failure.
 */
package com.seltelio.callback;

public interface HomeRequestListener {

    /**
     * 请求成功调用
     */
    void successRequest(String result);

    /**
     * 请求失败调用
     */
    void failedRequest();
}
