/*
 * Builds the answers bridge methods give the page: the factories fill the fields, and @Keep stops
 * code shrinking from removing or renaming the classes.
 */
package com.telbevik.android.sdk.jsbridge.ui.bean;

import androidx.annotation.Keep;

/**
 * The answer a bridge method gives the page: ret 1 with its data, or ret 0 with the error.
 */
@Keep
public class JsResponse {
    public int ret;
    public Object data;
    public Error error;

    public static JsResponse success() {
        return success(null);
    }

    public static JsResponse success(Object data) {
        JsResponse response = new JsResponse();
        response.ret = 1;
        response.data = data;
        return response;
    }

    /**
     * ret is not set here, so it stays at the int default 0, and data stays null.
     */
    public static JsResponse error(Error error) {
        JsResponse response = new JsResponse();
        response.error = error;
        return response;
    }

    @Keep
    public static class Error {
        public int code;
        public String msg;

        public Error(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
