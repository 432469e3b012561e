package com.telbevik.pop_mobile.utils.launchminprogram;

import android.app.Activity;
import android.content.Intent;

public class AlLaunchMinProgramUtils {


    private String path = "&page=pages/home/index/index";// 可选参数 打开化小程序时指向具体的页面

    String uri = "alipayqr://platformapi/startapp?appId=[您的小程序appId]&page=pages/index/index?userId=123456&query=itemId=005007";

    /**
     * path is appended right after the appId value, so it must begin with "&", for example
     * "&page=pages/home/index/index". A null or empty appID falls back to
     * LaunchMInProgramConstant.AliAppID.
     */
    public static void jumpAliMinProgram(String appID, String path, Activity activity) {
        try {
            StringBuilder uriBuilder = new StringBuilder();
            uriBuilder.append("alipays://platformapi/startapp?");
            uriBuilder.append("appId=");
            uriBuilder.append(appID != null && !appID.isEmpty() ? appID : LaunchMInProgramConstant.AliAppID);
            uriBuilder.append(path);
            Intent intent = Intent.parseUri(uriBuilder.toString(), Intent.URI_INTENT_SCHEME);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
