/*
 * Holds the WeChat and Alipay mini program settings. ResolutionPathUtils overwrites userName and
 * miniprogramType, and WxLaunchMinProgramUtils reads them when building each launch request.
 */
package com.telbevik.pop_mobile.utils.launchminprogram;

public class LaunchMInProgramConstant {

    //     小程序原始id  必填 唯一
    public static String userName = "YOUR_MINIPROGRAM_USERNAME";
    /**
     * Passed to WXAPIFactory.createWXAPI on every WeChat launch.
     */
    public static String appId = "YOUR_WECHAT_APP_ID";
    public static int miniprogramType = 0;// 正式版为0，测试版为1，体验版为2

    //    当类型为 1 2 代表自测  ，0代表正式
    public static final int MINIPROGRAM_TYPE_TEST = 1;
    // 体验版
    public static final int MINIPROGRAM_TYPE_PREVIEW = 2;
    // 正式版
    public static final int MINIPTOGRAM_TYPE_RELEASE = 0;

    public static final String AliAppID = "YOUR_ALIPAY_APP_ID";

}
