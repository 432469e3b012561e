/*
 * String error codes for this library; PicUtils passes them as the first argument of
 * TakePhotoListener.onFailed so callers can tell failure kinds apart.
 */
package com.lzy.imagepicker.constant;

public class Global {
    /**图片选择超过限制*/
    public static  final String CODE_OVER_LIMIT="1000";

    /**裁剪错误*/
    public static  final String CODE_CROP_ERROR="1001";

    /**图片选择错误*/
    public static  final String CODE_SELECTED_ERROR="1002";

    /**压缩失败*/
    public static  final String CODE_ZIP_ERROR="1003";

    /**activity为空*/
    public static  final String CODE_ACTIVITY_ERROR="1004";
}
