/*
 * Groups callback interfaces; the only one reports an integer upload result code.
 */
package com.seltelio.callback;

public class SeltelioCommonListener {

    //文件上传回调
    public interface SeltelioUpLoadCallBack{
        void upLoadCallBack(int code);

    }
}
