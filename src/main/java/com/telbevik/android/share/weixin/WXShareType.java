/*
 * Integer share-type codes, held as constants of a source-retained annotation, that
 * WXShareCore.share switches on.
 */
package com.telbevik.android.share.weixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 微信分享类型
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface WXShareType {

    // Zero is the default of an unset Builder type and matches no case, so nothing is sent.
    int TYPE_UNKNOWN = 0;

    //文本
    int TYPE_TEXT = 1;

    //图片
    int TYPE_IMAGE = 2;

    //音乐
    int TYPE_MUSIC = 3;

    //视频
    int TYPE_VIDEO = 4;

    //网页
    int TYPE_WEB = 5;

    //小程序
    int TYPE_MINI_PROGRAM = 36;

    //视频文件
    int TYPE_VIDEO_FILE = 38;

    //仅小游戏 视频文件
    int TYPE_GAME_VIDEO_FILE = 39;

}
