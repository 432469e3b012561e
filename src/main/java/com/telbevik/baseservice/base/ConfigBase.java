/*
 * Holds process-wide feature switches, service base URLs and display options as mutable static
 * fields, which ConfigSingle.applyConfigMap fills from the chosen environment block of config.json
 * and which any code can read through the static getters. Most switches are strings that are
 * compared with "1". Each field keeps the default shown until its key is applied, so keys missing
 * from the JSON leave the defaults in place. A few getters derive their result instead of
 * returning the field: the two is...Enable checks, the icon getters and getMoneySymbol.
 * getDefaultIconDrawable needs ConfigGlobal's application to be set first.
 */
package com.telbevik.baseservice.base;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

import com.telbevik.baseservice.R;

/**
 * Every member is static, so callers use the class itself as one shared registry and never need an
 * instance.
 */
@SuppressWarnings("unused")
public class ConfigBase {
    /**
     * 是否开启im服务
     */
    public static String im = "0";
    /**
     * im请求基础路径
     */
    public static String imBaseURL = "";
    /**
     * im是否需要打点
     */
    public static String imAnalysis = "0";
    /**
     * 是否开启plover服务
     */
    public static String plover = "0";
    /**
     * plover请求基础路径
     */
    public static String ploverBaseURL = "";
    /**
     * 是否开启passport服务
     */
    public static String passportLogin = "0";
    /**
     * 最小手机号长度
     */
    public static String passportMinPhoneLength = "0";
    /**
     * passport请求基础路径
     */
    public static String passportBaseURL = "";
    /**
     * passport是否需要打点
     */
    public static String passportAnalysis = "0";
    /**
     * slider是否需要打点
     */
    public static String sliderAnalysis = "0";
    /**
     * 是否开启app_update服务
     */
    public static String appUpdate = "0";
    /**
     * app_update请求基础路径
     */
    public static String appUpdateBaseURL = "";
    /**
     * 是否开启pay服务
     */
    public static String pay = "0";
    /**
     * pay请求基础路径
     */
    public static String payBaseURL = "";
    /**
     * pay是否需要打点
     */
    public static String payAnalysis = "0";
    /**
     * 地图类型
     */
    public static int mapType;
    /**
     * 定位0-百度 1-安卓自带
     */
    public static int locationType;
    /**
     * 是否开启防止黑产设备读取 0-开启 1-不开启
     */
    public static String deviceFingerprint = "0";
    /**
     * device_fingerprint请求基础路径
     */
    public static String deviceFingerprintBaseURL = "";
    /**
     * 默认商品图标 0-默认icon 1-备用icon
     */
    public static String defaultIcon = "0";
    /**
     * 应用启动图标 0-默认icon 1-备用icon
     */
    public static String appIcon = "0";
    /**
     * 价格符号 0-¥ 1-$
     */
    public static String moneySymbol = "";
    /**
     * APP使用展示名称
     */
    public static String appShowName = "示例";
    /**
     * 微信分享 0-开启 1-不开启
     */
    public static String wxShare = "0";
    
    /**
     * The getters and setters for the service switches and base URLs only read and write the
     * static fields. A setter stores whatever it receives, including null or an empty string,
     * because ConfigSingle passes the raw "value" string from the JSON unchanged.
     */
    public static String getIm() {
        return im;
    }
    
    public static void setIm(String im) {
        ConfigBase.im = im;
    }
    
    public static String getImBaseURL() {
        return imBaseURL;
    }
    
    public static void setImBaseURL(String imBaseURL) {
        ConfigBase.imBaseURL = imBaseURL;
    }
    
    public static String getImAnalysis() {
        return imAnalysis;
    }
    
    public static void setImAnalysis(String imAnalysis) {
        ConfigBase.imAnalysis = imAnalysis;
    }
    
    public static String getPlover() {
        return plover;
    }
    
    public static void setPlover(String plover) {
        ConfigBase.plover = plover;
    }
    
    public static String getPloverBaseURL() {
        return ploverBaseURL;
    }
    
    public static void setPloverBaseURL(String ploverBaseURL) {
        ConfigBase.ploverBaseURL = ploverBaseURL;
    }
    
    public static String getPassportLogin() {
        return passportLogin;
    }
    
    /**
     * Returned as the raw string, "0" by default, so any caller that needs a length must parse it
     * into a number itself.
     */
    public static String getPassportMinPhoneLength() {
        return passportMinPhoneLength;
    }
    
    public static void setPassportLogin(String passportLogin) {
        ConfigBase.passportLogin = passportLogin;
    }
    
    public static void setPassportMinPhoneLength(String passportMinPhoneLength) {
        ConfigBase.passportMinPhoneLength = passportMinPhoneLength;
    }
    
    public static String getPassportBaseURL() {
        return passportBaseURL;
    }
    
    public static void setPassportBaseURL(String passportBaseURL) {
        ConfigBase.passportBaseURL = passportBaseURL;
    }
    
    public static String getPassportAnalysis() {
        return passportAnalysis;
    }
    
    public static void setPassportAnalysis(String passportAnalysis) {
        ConfigBase.passportAnalysis = passportAnalysis;
    }
    
    public static String getSliderAnalysis() {
        return sliderAnalysis;
    }
    
    public static void setSliderAnalysis(String sliderAnalysis) {
        ConfigBase.sliderAnalysis = sliderAnalysis;
    }
    
    public static String getAppUpdate() {
        return appUpdate;
    }
    
    public static void setAppUpdate(String appUpdate) {
        ConfigBase.appUpdate = appUpdate;
    }
    
    public static String getAppUpdateBaseURL() {
        return appUpdateBaseURL;
    }
    
    public static void setAppUpdateBaseURL(String appUpdateBaseURL) {
        ConfigBase.appUpdateBaseURL = appUpdateBaseURL;
    }
    
    public static String getPay() {
        return pay;
    }
    
    public static void setPay(String pay) {
        ConfigBase.pay = pay;
    }
    
    public static String getPayBaseURL() {
        return payBaseURL;
    }
    
    public static void setPayBaseURL(String payBaseURL) {
        ConfigBase.payBaseURL = payBaseURL;
    }
    
    public static String getPayAnalysis() {
        return payAnalysis;
    }
    
    public static void setPayAnalysis(String payAnalysis) {
        ConfigBase.payAnalysis = payAnalysis;
    }
    
    /**
     * Reads a field that is declared further down the class; a method may refer to a static field
     * wherever the field is declared.
     */
    public static String getAnalysis() {
        return analysis;
    }
    
    public static void setAnalysis(String analysis) {
        ConfigBase.analysis = analysis;
    }
    
    public static String getAnalysisBaseURL() {
        return analysisBaseURL;
    }
    
    public static void setAnalysisBaseURL(String analysisBaseURL) {
        ConfigBase.analysisBaseURL = analysisBaseURL;
    }
    
    /**
     * 数据打点
     */
    public static String analysis = "0";
    /**
     * 数据打点请求基础路径
     */
    public static String analysisBaseURL = "";
    
    /**
     * Unlike the string switches, this is an int code. ConfigSingle turns the JSON "map" value "1"
     * into LOCATION_ANDROID_MAP (1) and any other value into LOCATION_BAI_DU_MAP (0), and the
     * field also starts at 0.
     */
    public static int getMapType() {
        return mapType;
    }
    
    public static void setMapType(int mapType) {
        ConfigBase.mapType = mapType;
    }
    
    /**
     * Set from the "location" key by the same rule: "1" gives LOCATION_ANDROID (1) and anything
     * else gives LOCATION_BAI_DU (0).
     */
    public static int getLocationType() {
        return locationType;
    }
    
    public static void setLocationType(int locationType) {
        ConfigBase.locationType = locationType;
    }
    
    /**
     * 是否开启防止黑产设备读取
     */
    public static boolean isDeviceFingerprintEnable() {
        // Enabled unless the value is exactly "1": null, "" and "0" give true, "1" gives false,
        // and any other string, such as "2", also gives true.
        return TextUtils.isEmpty(deviceFingerprint) || !"1".equals(deviceFingerprint);
    }
    
    public static String getDeviceFingerprint() {
        return deviceFingerprint;
    }
    
    public static void setDeviceFingerprint(String deviceFingerprint) {
        ConfigBase.deviceFingerprint = deviceFingerprint;
    }
    
    public static String getDeviceFingerprintBaseURL() {
        return deviceFingerprintBaseURL;
    }
    
    public static void setDeviceFingerprintBaseURL(String deviceFingerprintBaseURL) {
        ConfigBase.deviceFingerprintBaseURL = deviceFingerprintBaseURL;
    }
    
    /**
     * 获取默认的drawable icon
     */
    @DrawableRes
    public static int getDefaultIconRes() {
        // Only "1" selects frsh2_default; null, "0" or any other value falls through to
        // good_default_icon.
        if ("1".equals(defaultIcon)) {
            return R.mipmap.frsh2_default;
        }
        return R.mipmap.good_default_icon;
    }
    
    /**
     * 获取默认的icon Drawable
     */
    public static Drawable getDefaultIconDrawable() {
        if ("1".equals(defaultIcon)) {
            // Loads the drawable through the application's resources with a null theme, so
            // ConfigGlobal.setApplication must have run first, because the getResources call needs
            // a non-null application.
            return ResourcesCompat.getDrawable(ConfigGlobal.getApplication().getResources(), R.mipmap.frsh2_default, null);
        }
        return ResourcesCompat.getDrawable(ConfigGlobal.getApplication().getResources(), R.mipmap.good_default_icon, null);
    }
    
    public static void setDefaultIcon(String defaultIcon) {
        ConfigBase.defaultIcon = defaultIcon;
    }
    
    /**
     * 获取默认的app包 icon
     */
    @DrawableRes
    public static int getAppIconRes() {
        // Uses the same "1" rule as getDefaultIconRes: "1" gives frsh2_default and anything else
        // gives app_launch_icon.
        if ("1".equals(appIcon)) {
            return R.mipmap.frsh2_default;
        }
        return R.mipmap.app_launch_icon;
    }
    
    public static void setAppIcon(String appIcon) {
        ConfigBase.appIcon = appIcon;
    }
    
    /**
     * 获取价格符号，默认为人民币符号¥
     *
     * @return 0-人民币¥ 1-$美元
     */
    public static String getMoneySymbol() {
        // The stored field starts as "" and this getter maps it: "1" gives "$", while "", "0",
        // null and any other value give "¥".
        if ("1".equals(moneySymbol)) {
            return "$";
        } else {
            return "¥";
        }
    }
    
    public static void setMoneySymbol(String moneySymbol) {
        ConfigBase.moneySymbol = moneySymbol;
    }
    
    /**
     * 获取App展示的名称
     *
     * @return APP展示名称
     */
    public static String getAppShowName() {
        // Returns "示例" until app_show_name is applied, and null if the JSON entry had no "value".
        return appShowName;
    }
    
    public static void setAppShowName(String appShowName) {
        ConfigBase.appShowName = appShowName;
    }
    
    public static boolean isWxShareEnable() {
        // Uses the same rule as isDeviceFingerprintEnable: only the exact string "1" disables
        // sharing, and null or an empty value leaves it enabled.
        return TextUtils.isEmpty(wxShare) || !"1".equals(wxShare);
    }
    
    public static void setWxShare(String wxShare) {
        ConfigBase.wxShare = wxShare;
    }
}
