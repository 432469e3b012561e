/*
 * Common response envelope that Gson fills from the keys named in @SerializedName: numeric code,
 * errCode and ret, a success flag, two message strings and a nested error object. toString returns
 * its JSON form.
 */
package com.telbevik.mcvideo.network.response;

import com.google.gson.annotations.SerializedName;
import com.telbevik.loginlibrary.utils.GsonUtil;

public class BaseResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("errCode")
    public int errCode;
    @SerializedName("error")
    public ErrorBean error;
    @SerializedName("message")
    public String message;
    @SerializedName("msg")
    public String msg;
    @SerializedName("ret")
    public int ret;
    @SerializedName("success")
    public boolean success;

    /**
     * The error field stays null when the reply has no error key, so callers must check it before
     * reading code, id or msg.
     */
    public static class ErrorBean {
        @SerializedName("code")
        public int code;
        @SerializedName("id")
        public int id;
        @SerializedName("msg")
        public String msg;
    }

    @Override
    public String toString() {
        return GsonUtil.toJson(this);
    }
}
