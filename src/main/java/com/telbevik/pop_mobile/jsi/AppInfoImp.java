/*
 * Answers the page's app-info and user-info queries for the JS bridge. It reads JSON snapshots
 * from MCRNStorage, parses them with Gson and copies them into response beans, with empty-string
 * defaults. getAppInfo mixes the stored JS bundle version with device, OS, app version and
 * status-bar values; getUserInfo copies the stored signed-in user's fields. Both only read
 * storage, while IMJavaScriptInterface writes a refreshed token back under keyUserInfo.
 */
package com.telbevik.pop_mobile.jsi;

import android.app.Activity;

import com.google.gson.Gson;
import com.telbevik.android.sdk.jsbridge.ui.bean.JsResponse;
import com.telbevik.android.sdk.jsbridge.ui.jsinterface.MCAppInfoJsInterface;
import com.telbevik.pop_mobile.MethodInvoker;
import com.telbevik.pop_mobile.jsi.bean.AppInfo;
import com.telbevik.pop_mobile.jsi.bean.JsBundleInfo;
import com.telbevik.pop_mobile.jsi.bean.LocalUserInfo;
import com.telbevik.pop_mobile.jsi.bean.UserInfo;
import com.mc.rnqualitylibrary.utils.AppInfoUtils;
import com.telbevik.pop_mobile.utils.StatusBarUtil;
import com.telbevik.react.storage.MCRNStorage;
import com.telbevik.uikit.alert.Utils;

/**
 * <pre>
 *     desc   : 提供App运行环境、系统信息、用户信息等
 * </pre>
 */
public final class AppInfoImp implements MCAppInfoJsInterface.AppInfoProvider {

    /**
     * Storage keys shared with the bridge code; keyUserInfo is also read and rewritten by the
     * token refresh in IMJavaScriptInterface.
     */
    public static final String keyUserInfo = "popUserInfo";
    public static final String keyJsBundleInfo = "jsBundleInfo";
    public static final Companion Companion = new Companion();
    private final Activity activity;

    public AppInfoImp(Activity activity) {
        this.activity = activity;
    }

    @Override
    public JsResponse getAppInfo() {
        AppInfo appInfo =new AppInfo();

        String cacheUserInfoString = MCRNStorage.getInstance(activity).getItem(AppInfoImp.keyJsBundleInfo);

        // Gson returns null for a null stored string, so a first run yields null here.
        JsBundleInfo cacheUserInfo = new com.google.gson.Gson().fromJson(cacheUserInfoString,JsBundleInfo.class);
        // nothing stored yet: no JS version
        if (cacheUserInfo == null) {
            cacheUserInfo = new JsBundleInfo(null);
        }

        appInfo.setDeviceId("");

        appInfo.setDeviceName(MethodInvoker.getDeviceName());

        String version = "";
       // A failed version lookup leaves the version as an empty string instead of failing the
       // whole response.
       try {
           version = AppInfoUtils.INSTANCE.getAppInfo(activity).getAppVersion();
        } catch (Exception e) { }
        appInfo.setAppVersion(version);

        appInfo.setOsVersion(MethodInvoker.getOsVersion());

        appInfo.setOs("Android");

        appInfo.setNet("Unknown");

        appInfo.setAppkey_version("2");

        appInfo.setImei("");

        appInfo.setSn("");

        int statusBarHeight = 0;
        try{
            // The status bar height comes in pixels and is converted to dip for the page; on any
            // failure it stays 0.
            statusBarHeight = Utils.px2dip(activity,StatusBarUtil.getStatusBarHeight(activity));
        } catch (Exception e) { }
        appInfo.setStatusBarHeight(statusBarHeight);

        appInfo.setJsVersion(cacheUserInfo.getJsVersion() != null ? cacheUserInfo.getJsVersion() : "");

        return JsResponse.success(appInfo);
    }

    @Override
    public JsResponse getUserInfo() {
        UserInfo userInfo = new UserInfo();

        String cacheUserInfoString = MCRNStorage.getInstance(activity).getItem(AppInfoImp.keyUserInfo);

        LocalUserInfo cacheUserInfo = new com.google.gson.Gson().fromJson(cacheUserInfoString,LocalUserInfo.class);
        // nothing stored yet (not signed in): empty values
        if (cacheUserInfo == null) {
            cacheUserInfo = new LocalUserInfo(null, null, null, null, null, null, null);
        }


        // Every field falls back to an empty string, so a user who never signed in gets a response
        // with all blank fields except businessSource.
        userInfo.setId(cacheUserInfo.getPopId() != null ? cacheUserInfo.getPopId() : "");

        userInfo.setName(cacheUserInfo.getShortName() != null ? cacheUserInfo.getShortName() : "");

        userInfo.setTickets(cacheUserInfo.getTicket() != null ? cacheUserInfo.getTicket() : "");

        userInfo.setToken(cacheUserInfo.getAuthToken() != null ? cacheUserInfo.getAuthToken() : "");

        userInfo.setAuthUserId(cacheUserInfo.getAuthId() != null ? cacheUserInfo.getAuthId() : "");

        // businessSource is fixed for this app regardless of what is stored.
        String businessSource = "pop_mobile";
        userInfo.setBusinessSource(businessSource);

        userInfo.setPassportId(cacheUserInfo.getPassportId() != null ? cacheUserInfo.getPassportId() : "");

        userInfo.setCityId(cacheUserInfo.getCityId() != null ? cacheUserInfo.getCityId() : "");


        return JsResponse.success(userInfo);
    }

    @Override
    public JsResponse getBaseInfo() {
        // Success with no body.
        return JsResponse.success();
    }

    public static final class Companion {
        private Companion() {
        }


    }
}
