package com.telbevik.loginlibrary.ifc.view;

/**
 * Shared submit controls; presenters disable clicks while a request is running and enable them
 * again in the callback.
 */
public interface ISubmitBaseView {

    /**
     * 设置提交按钮的可用性
     * @param flag  true 可用
     */
    void setSubmitButtonEnable(boolean flag);

    /**
     * 按钮是否可点击
     * @param flag
     * */
    void setButtonClickable(boolean flag);
}
