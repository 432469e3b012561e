package com.telbevik.loginlibrary.ifc.view;

import android.view.View;

/**
 * 基础方法
 * 1.显示加载中的loading
 * 2.取消加载中的loading
 * */
public interface IMCBaseView {
    /**
     * 展示两个按钮的dialog： 取消&确认
     * @param title 标题
     * @param msg 提示信息
     * @param cancelBtnText 取消按钮的文本
     * @param okenBtnText  确定按钮的文本
     * @param listener 取消按钮的回调
     * */
    void showTwoBtnCancelDialog(String title, String msg, String cancelBtnText, String okenBtnText, View.OnClickListener listener, int loginWay);

    /**
     * 展示两个按钮的dialog： 取消&确认
     * @param title 标题
     * @param msg 提示信息
     * @param cancelBtnText 取消按钮的文本
     * @param okenBtnText  确定按钮的文本
     * @param cancelListener 取消按钮的回调
     * @param okListener 确定按钮的回调
     * */
    void showTwoBtnCancelAndOkDialog(String title, String msg, String cancelBtnText, String okenBtnText, View.OnClickListener cancelListener, View.OnClickListener okListener, int loginWay);

    /**
     * 展示一个按钮的dialog：知道了
     * @param title 标题
     * @param msg 提示信息
     * @param buttonText 按钮的文本
     * @param listener 按钮的回调
     * */
    void showOneBtnDialog(String title, String msg, String buttonText, View.OnClickListener listener, int loginWay);

    /**
     * 显示加载中...
     */
    void showLoading();

    /**
     * 关闭加载中...
     * */
    void hideLoading();

    /**
     * 取消dialog：如果弹窗打开，则关闭弹窗
     * */
    void cancelDialog();
}
