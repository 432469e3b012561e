/*
 * A generic envelope that pairs a status int, a message and an error object with a payload of type
 * T; PasswordFreeSetBean fixes T to its own Data class.
 */
package com.telbevik.mcpay.bean;

import java.io.Serializable;

public class PayBaseResultBean<T>  implements Serializable{

    private int ret;

    private String errorMsg;

    /**
     * Typed by AdvPayBean's nested ErrorBean, which is a different class from the ErrorBean nested
     * in PayInitBean or PayResultBean.
     */
    private AdvPayBean.ErrorBean error;

    private T data;

    public T getData() {
        return data;
    }

    public AdvPayBean.ErrorBean getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getRet() {
        return ret;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setError(AdvPayBean.ErrorBean error) {
        this.error = error;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

}
