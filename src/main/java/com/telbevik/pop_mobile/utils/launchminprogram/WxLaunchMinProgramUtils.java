/*
 * Launches a WeChat mini program through the OpenSDK. It builds a WXLaunchMiniProgram request from
 * the user name and type currently held in LaunchMInProgramConstant plus the given page path, then
 * sends it.
 */
package com.telbevik.pop_mobile.utils.launchminprogram;

import android.text.TextUtils;

import com.telbevik.pop_mobile.MainApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxLaunchMinProgramUtils {


    private String path = "pages/home/index/index";// 可选参数 打开化小程序时指向具体的页面
    private static IWXAPI iwxapi;


    public static void startIntentWxMiniProgram(String path, String needTwiceJump) {
        // Each call creates a new IWXAPI from the application context and the configured appId,
        // replacing the stored one.
        iwxapi = WXAPIFactory.createWXAPI(MainApplication.c(), LaunchMInProgramConstant.appId);

        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
        launchMiniProgramReq.userName = LaunchMInProgramConstant.userName;  // 填小程序原始id
        launchMiniProgramReq.path = path;  // 拉起小程序页面的可带参路径
        launchMiniProgramReq.miniprogramType = LaunchMInProgramConstant.miniprogramType;// 可选打开 开发版，体验版和正式版
        // needTwiceJump 为 1 时先拉起微信
        if (!TextUtils.isEmpty(needTwiceJump) && "1".equals(needTwiceJump)) {
            iwxapi.openWXApp();
            iwxapi.openWXApp();
        }
        iwxapi.sendReq(launchMiniProgramReq);// 发送打开小程序协议

    }


}
