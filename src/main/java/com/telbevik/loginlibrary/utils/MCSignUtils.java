/*
 * Builds the inputs for signing login requests. Each getter reads one setting from the app
 * manifest meta-data through MethodInvoker.getApplicationInfo, and a non-empty value set on Global
 * replaces it. getDeviceJson packs the app key, OS version and device model into a JSON string.
 * getSign joins the app key, device JSON, method, parameters and timestamp, wraps the result in
 * the app secret on both sides and hashes it with MD5Utils.MD5. The getters need
 * Global.getContext() to reach the manifest; without it they fall back to Global values or
 * defaults.
 */
package com.telbevik.loginlibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.telbevik.loginlibrary.global.Global;
import com.telbevik.pop_mobile.MethodInvoker;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class MCSignUtils {
    private static final String TAG = MCSignUtils.class.getSimpleName();
    /**
     * Holds the most recent result of getSign; all callers share it and each successful hash
     * overwrites it.
     */
    private static String sign;

    /**
     * Returns the device description as a JSON string. If a put throws JSONException, the fields
     * added so far are still returned, so the result can be partial. The "ua" field is the app
     * key, system version and model joined by commas, for example "K,11,M".
     */
    public static String getDeviceJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ua", MCSignUtils.getAppKey() + "," + MethodInvoker.getSystemVersion() + "," + MethodInvoker.getDeviceModel());
            jsonObject.put("device_id", DeviceInfoUtil.getDeviceId());
            jsonObject.put("sdk_version", Global.SDK_VERSION);
            // From API level 25 the user-visible device name is read from Settings.Global under
            // "device_name"; older levels use the model string.
            if (Build.VERSION.SDK_INT >= 25) {
                // Without a context the name cannot be read, so the model is used instead. The
                // condition is reported as a RuntimeException through MCAuth.callback when one is
                // registered, and building the JSON then continues.
                if (Global.getContext() == null) {
                    jsonObject.put("device_name", MethodInvoker.getDeviceModel());
                    MCAuth.Callback CALLBACK = MCAuth.callback;
                    if (CALLBACK != null) {
                        CALLBACK.call(new RuntimeException("Global.getContext() == null execute MCSignUtils.getDeviceJson"));
                    }
                }else {
                    jsonObject.put("device_name", Settings.Global.getString(Global.getContext().getContentResolver(), "device_name"));
                }
            } else {
                jsonObject.put("device_name", MethodInvoker.getDeviceModel());
            }
            jsonObject.put("device_model", MethodInvoker.getDeviceModel());
            jsonObject.put("device_sym", "Android " + MethodInvoker.getSystemVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Returns Global.APP_ID as text when it is non-zero, otherwise the integer MCOPENSDK_APPID
     * from the manifest meta-data. It returns "-1" when there is no context or the package lookup
     * fails.
     */
    public static String getAppId(){
        if (Global.APP_ID != 0){
            return "" + Global.APP_ID;
        }
        Context context = Global.getContext();
        int appId = -1;
        if (context != null) {
            try {
                PackageManager packageManager = Global.getContext().getPackageManager();
                if (packageManager != null) {
                    Bundle metaData = MethodInvoker.getApplicationInfo(packageManager, Global.getContext()
                            .getPackageName(), PackageManager.GET_META_DATA).metaData;
                    appId = metaData.getInt("MCOPENSDK_APPID");
                }
            }catch (PackageManager.NameNotFoundException e){
                MCLogUtils.e("init: =======>请在AndroidMainfest中填写MCOPENSDK_APPID");
                e.printStackTrace();
            }

        }
        MCLogUtils.e(TAG, "getAppId: =====>" + appId);
        return appId + "";
    }

    /**
     * Reads MCOPENSDK_APPKEY from the manifest first, then replaces it with Global.APP_KEY
     * whenever that is non-empty, so a key set in code always wins. Returns "" when there is no
     * context and Global.APP_KEY is empty. Bundle.getString yields null for a missing key, so the
     * result can be null.
     */
    public static String getAppKey(){
        String appKey = "";
        if (Global.getContext() != null) {
            try {
                PackageManager packageManager = Global.getContext().getPackageManager();
                if (packageManager != null) {
                    Bundle metaData = MethodInvoker.getApplicationInfo(packageManager, Global.getContext()
                            .getPackageName(), PackageManager.GET_META_DATA).metaData;
                    if (metaData != null) {
                        appKey = metaData.getString("MCOPENSDK_APPKEY");
                    }
                }
            }catch (PackageManager.NameNotFoundException e){
                MCLogUtils.e("init: =======>请在AndroidMainfest中填写MCOPENSDK_APPKEY");
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(Global.APP_KEY)){
            appKey = Global.APP_KEY;
        }
        MCLogUtils.e(TAG, "getAppKey: =====>" + appKey);
        return appKey;
    }

    /**
     * Uses the same manifest-then-Global order for MCOPENSDK_SECRET and Global.APP_SECRET; getSign
     * calls this twice for each signature.
     */
    public static String getAppSecrect(){
        String secret = "";
        if (Global.getContext() != null) {
            try {
                PackageManager packageManager = Global.getContext().getPackageManager();
                if (packageManager != null) {
                    Bundle metaData = MethodInvoker.getApplicationInfo(packageManager, Global.getContext()
                            .getPackageName(), PackageManager.GET_META_DATA).metaData;
                    if (metaData != null) {
                        secret = metaData.getString("MCOPENSDK_SECRET");
                    }
                }
            }catch (PackageManager.NameNotFoundException e){
                MCLogUtils.e("init: =======>请在AndroidMainfest中填写MCOPENSDK_SECRET");
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(Global.APP_SECRET)){
            secret = Global.APP_SECRET;
        }
        // the secret itself is never written to the log
        MCLogUtils.e(TAG, "getAppSecrect: =====>" + (TextUtils.isEmpty(secret) ? "" : "******"));
        return secret;
    }


    /**
     * Uses the same manifest-then-Global order for MCOPENSDK_YUNTU_APPID, with the override taken
     * from Global.getYuntuAppid().
     */
    public static String getYunTuAppId(){
        String ytId = "";
        if (Global.getContext() != null) {
            try {
                PackageManager packageManager = Global.getContext().getPackageManager();
                if (packageManager != null) {
                    Bundle metaData = MethodInvoker.getApplicationInfo(packageManager, Global.getContext()
                            .getPackageName(), PackageManager.GET_META_DATA).metaData;
                    if (metaData != null) {
                        ytId = metaData.getString("MCOPENSDK_YUNTU_APPID");
                    }
                }
            }catch (PackageManager.NameNotFoundException e){
                MCLogUtils.e("init: =======>请在AndroidMainfest中填写MCOPENSDK_YUNTU_APPID");
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(Global.getYuntuAppid())){
            ytId = Global.getYuntuAppid();
        }
        MCLogUtils.e(TAG, "getYunTuAppId: =====>" + ytId);
        return ytId;
    }



    /**
     * Uses the same manifest-then-Global order for MCOPENSDK_WEIXIN_APPID, overridden by a
     * non-empty Global.WECHAT_APP_ID.
     */
    public static String getWechatAppId(){
        String appId = "";
        if (Global.getContext() != null) {
            try {
                PackageManager packageManager = Global.getContext().getPackageManager();
                if (packageManager != null) {
                    Bundle metaData = MethodInvoker.getApplicationInfo(packageManager, Global.getContext()
                            .getPackageName(), PackageManager.GET_META_DATA).metaData;
                    if (metaData != null) {
                        appId = metaData.getString("MCOPENSDK_WEIXIN_APPID");
                    }
                }
            }catch (PackageManager.NameNotFoundException e){
                MCLogUtils.e("init: =======>请在AndroidMainfest中填写MCOPENSDK_APPID");
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(Global.WECHAT_APP_ID)){
            appId = Global.WECHAT_APP_ID;
        }
        MCLogUtils.e(TAG, "getWechatAppId: =====>" + appId);
        return appId;
    }

    /**
     * Uses the same manifest-then-Global order for MCOPENSDK_DX_APPID, overridden by a non-empty
     * Global.DX_APP_ID.
     */
    public static String getDxAppId(){

        String dxAppId = "";
        if (Global.getContext() != null) {
            try {
                PackageManager packageManager = Global.getContext().getPackageManager();
                if (packageManager != null) {
                    Bundle metaData = MethodInvoker.getApplicationInfo(packageManager, Global.getContext()
                            .getPackageName(), PackageManager.GET_META_DATA).metaData;
                    if (metaData != null) {
                        dxAppId = metaData.getString("MCOPENSDK_DX_APPID");
                    }
                }
            }catch (PackageManager.NameNotFoundException e){
                MCLogUtils.e("init: =======>请在AndroidMainfest中填写MCOPENSDK_DX_APPID");
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(Global.DX_APP_ID)){
            dxAppId = Global.DX_APP_ID;
        }
        MCLogUtils.e(TAG, "getDxAppId: =====>" + dxAppId);
        return dxAppId;
    }



    /**
     * Computes the MD5 of secret + canonical string + secret. The canonical string lists its
     * fields in a fixed alphabetical key order with no separators between pairs, and device_type
     * is always 1. Any change to that order or spacing changes the resulting hash.
     */
    public static String getSign(String methodName, String json, long timestamp) {
        // Example: app key K, method m, json {} and timestamp 5 give
        // "app_key=Kdevice_json={...}device_type=1method=mparam_json={}timestamp=5". The device
        // JSON is rebuilt on every call, so a changed device name changes the signature.
        String sb = "app_key=" + getAppKey() +
                "device_json=" + getDeviceJson() +
                "device_type=1" +
                "method=" + methodName +
                "param_json=" + json +
                "timestamp=" + timestamp;
        try {
            // The secret is fetched twice, once as the prefix and once as the suffix around the
            // canonical string.
            sign = MD5Utils.MD5(getAppSecrect() + sb + getAppSecrect());
            Log.e(TAG, "getSign: " + sb);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sign;
    }
}
