package com.seltelio.bean;

/**
 * The report server's answer: code (1 ok, 1000 keep and resend later, 1001 bad parameters), msg
 * and data.
 */
public class SeltelioBaseResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
