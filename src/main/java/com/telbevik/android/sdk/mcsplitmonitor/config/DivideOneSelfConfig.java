/*
 * Holds static settings and state shared by the checks: the app's own package name, a list of
 * package names to compare against, two data directory prefixes and a growing exception text.
 * addExceptionMsg appends to that text and getException returns it. Because everything is static,
 * the state is shared across the whole process.
 */
package com.telbevik.android.sdk.mcsplitmonitor.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常信息配置类
 */

public class DivideOneSelfConfig {

    /**
     * 自身 APP 包名
     */
    public static String PROCESS_NAME = "com.telbevik.mall";
    /**
     * 干扰信息集合
     */
    public static final List<String> divideMsgArray = new ArrayList<>();

    /**
     * 本地文件路径
     */
    public static final String FILE_PATH_ONE = "/data/user/0/";
    /**
     * Both prefixes are forms that an app's private data directory path takes on Android.
     */
    public static final String FILE_PATH_TWO = "/data/data/";

    /**
     * 一个分身可能桌面并且插件化软件列表
     */
    public static String[] VIRTUAL_PKGS = new String[]{
            "com.bly.dkplat",
            "com.csxykj.appMagic",
            "com.excean.maid",
            "com.tools.vaclone",
            "com.tencent.mm",
            "com.jtjsb.yingyongfenshen",
            "com.godinsec.godinsec_private_space",
            "dkplugin.jxk.rtu",
            "com.lbe.parallel",
            "com.excelliance.dualaid",
            "com.lody.virtual",
            "com.qihoo.magic"
    };

    /**
     * Only grows through addExceptionMsg, and nothing here ever clears it.
     */
    private static String DIVIDE_ONE_SELF_EXCEPTION = "";

    /**
     * 添加异常信息
     *
     * @param tag
     * @param msg
     */
    public static void addExceptionMsg(String tag, String msg) {
        // A null or empty tag or message is dropped. Otherwise one line is appended: for example,
        // tag "root" and message "su found" add "root:su found" followed by a newline.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }
        DIVIDE_ONE_SELF_EXCEPTION += tag + ":" + msg + "\n";
    }

    public static String getException() {
        return DIVIDE_ONE_SELF_EXCEPTION;
    }

}
