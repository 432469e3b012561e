/*
 * Holds payment settings in static state shared across the process. configs maps a key to that
 * app's settings map, written by putConfig. The keyed getters read one named entry from that map
 * and fall back to a default when the key has no map or the entry has the wrong type. Separate
 * static fields hold platform, session, channel, timing, ticket and polling values through plain
 * setters and getters.
 */
package com.telbevik.pop_mobile;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Iterator;

/**
 * @Description: configuration file
 */
public class PayConfig {

    public static final String TAG = "il1";

    /**
     * Maps a config key to a settings map. getConfig returns null for an unknown key, which most
     * keyed getters answer with their default.
     */
    public static final HashMap<String, HashMap<String, Object>> configs = new HashMap<>();

    public static int platformType;
    public static int platformId;
    public static String sessionToken;
    public static String channel;
    public static long startTime;
    public static String tickets;
    public static HashMap<String, Object> appConfig;
    public static long timeOffset;
    public static int queryCount;
    public static int queryInterval;

    /**
     * A null constant, so getApplication yields null whenever no Application is stored under the
     * key.
     */
    public static final Application defaultApplication = null;

    /**
     * Returns the first key in HashMap iteration order, which is not insertion order, so with
     * several configs this need not be the first one added. An empty map gives an empty string.
     */
    public static String getFirstConfigKey() {
        if (configs.size() > 0) {
            Iterator<String> it = configs.keySet().iterator();
            while (it.hasNext()) {
                return it.next();
            }
        }
        return "";
    }

    /**
     * 获取应用程序 scheme
     */
    public static String getAppScheme(String key) {
        String scheme = "";
        HashMap<String, Object> model = getConfig(key);
        if (model == null) return scheme;
        try {
            // If the map has no appScheme entry the cast yields null, so this returns null rather
            // than the empty default. A non-String value throws ClassCastException and leaves the
            // empty string.
            scheme = (String) model.get("appScheme");
        } catch (Exception e) {
            Log.i(TAG, " model:" + e);
        }
        return scheme;
    }

    /**
     * 获取应用程序版本
     */
    public static String getAppVersion(String key) {
        String val = "";
        HashMap<String, Object> model = getConfig(key);
        if (model == null) return val;
        try {
            val = (String) model.get("appVersion");
        } catch (Exception e) {
            Log.i(TAG, " model:" + e);
        }
        return val;
    }

    /**
     * 获取应用程序引用
     */
    public static Application getApplication(String key) {
        Application obj = null;
        HashMap<String, Object> model = getConfig(key);
        if (model == null) return defaultApplication;
        try {
            // A value of another type leaves obj null, and the null default is returned.
            obj = (Application) model.get("application");
        } catch (Exception e) {
            Log.i(TAG, " application:" + e);
        }
        return obj != null ? obj : defaultApplication;
    }

    /**
     * 获取服务器地址
     */
    public static String getBaseUrl(String key) {
        String baseUrl = "";
        HashMap<String, Object> model = getConfig(key);
        if (model == null) return baseUrl;
        try {
            baseUrl = (String) model.get("base_url");
        } catch (Exception e) {
            Log.i(TAG, " baseURL:" + e);
        }
        return baseUrl;
    }

    /**
     * 获取当前环境
     */
    public static int getEnvironment(String key) {
        int env = -1;
        HashMap<String, Object> model = getConfig(key);
        if (model == null) return env;
        try {
            // Casting Object to int unboxes an Integer. A missing entry throws
            // NullPointerException and another type throws ClassCastException, and both leave the
            // result at -1.
            env = (int) model.get("environ");
        } catch (Exception e) {
            Log.i(TAG, " env:" + e);
        }
        return env;
    }

    /**
     * 获取机型
     */
    public static String getModel(String key) {
        String val = "";
        HashMap<String, Object> model = getConfig(key);
        if (model == null) return val;
        try {
            val = (String) model.get("model");
        } catch (Exception e) {
            Log.i(TAG, " model:" + e);
        }
        return val;
    }

    /**
     * 获取当前货币符号，国内采用人民币符号¥
     */
    public static String getMoneySymbol(String key) {
        String money_symbol = "¥";
        HashMap<String, Object> model = getConfig(key);
        if (model == null) return money_symbol;
        try {
            // A stored map without money_symbol gives null here, not ¥. The ¥ default applies only
            // when the key has no map or the value is not a String.
            money_symbol = (String) model.get("money_symbol");
        } catch (Exception e) {
            Log.i(TAG, " moneySymbol:" + e);
        }
        return money_symbol;
    }

    /**
     * 获取平台类型
     */
    public static int getPlatformType() {
        return platformType;
    }

    /**
     * 获取平台id
     */
    public static int getPlatformId(){
        return platformId;
    }

    /**
     * 获取系统信息
     */
    public static String getSystem(String key) {
        String val = "";
        HashMap<String, Object> model = getConfig(key);
        if (model == null) return val;
        try {
            val = (String) model.get("system");
        } catch (Exception e) {
            Log.i(TAG, " model:" + e);
        }
        return val;
    }

    /**
     * 获取主题色
     */
    public static int getThemeColor(Context context, String key) {
        HashMap<String, Object> model = getConfig(key);
        if (model != null) {
            try {
                String val = (String) model.get("theme_color");
                // Color.parseColor throws on a null or unrecognized string, and the catch then
                // falls through to the fixed color below.
                return Color.parseColor(val);
            } catch (Exception e) {
                Log.i(TAG, " themeColor:" + e);
            }
        }
        // Without a Context the literal #15BB5C is parsed; with one, the color comes from the
        // pay_color_15bb5c resource.
        if (null == context) {
            return Color.parseColor("#15BB5C");
        } else {
            return ContextCompat.getColor(context, com.telbevik.mcpay.R.color.pay_color_15bb5c);
        }
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    /**
     * 获取开始支付时间
     */
    public static long getStartTime() {
        return startTime;
    }

    /**
     * 获取渠道编号
     */
    public static String getChannel() {
        return channel;
    }

    /**
     * 获取key = wx_id 的信息
     */
    public static String getWxId(String key) {
        String val = "";
        HashMap<String, Object> model = getConfig(key);
        if (model == null) return val;
        try {
            val = (String) model.get("wx_id");
        } catch (Exception e) {
            Log.i(TAG, " model:" + e);
        }
        return val;
    }

    /**
     * 写入配置信息
     *
     * @param model 应用配置信息
     */
    public static void putConfig(String key, HashMap<String, Object> model) {
        // Stores the caller's map itself, replacing any map under the same key, so later changes
        // to that map are seen by the getters.
        configs.put(key,model);
    }

    /**
     * 获取配置
     */
    public static HashMap<String, Object> getConfig(String sp) {
        return configs.get(sp);
    }

    /**
     * 设置平台类型
     */
    public static void setPlatformType(int platformType) {
        PayConfig.platformType = platformType;
    }

    /**
     * 设置平台id
     */
    public static void setPlatformId(int plateformId){
        PayConfig.platformId = plateformId;
    }

    /**
     * Null or empty input is stored as an empty string, so after any call getSessionToken no
     * longer returns null. Before the first call the field is null.
     */
    public static void setSessionToken(String id) {
        if (!TextUtils.isEmpty(id)) {
            sessionToken = id;
        } else {
            sessionToken = "";
        }
    }

    /**
     * 写入当前支付时间
     */
    public static void setStartTime(long time) {
        startTime = time;
    }

    /**
     * 设置渠道编号
     */
    public static void setChannel(String channel) {
        PayConfig.channel = channel;
    }

    /**
     * 自定义服务器地址（"0" 或空表示按环境选择）
     */
    public static String getCustomUrl(String key) {
        HashMap<String, Object> model = getConfig(key);
        if (model == null) return "";
        try {
            // A missing custom_url entry returns null here, not the empty string used when the key
            // has no map.
            return (String) model.get("custom_url");
        } catch (Exception e) {
            Log.i(TAG, " customUrl:" + e);
        }
        return "";
    }

    public static String getTickets() {
        return tickets;
    }

    public static void setTickets(String value) {
        tickets = value;
    }

    /**
     * The tickets sent when banks for binding are listed.
     */
    public static String getBankQueryParam() {
        // Reads the same field as getTickets, so setTickets sets both values.
        return tickets;
    }

    /**
     * Looks up configs by key; it does not read the appConfig field that setAppConfig writes.
     */
    public static HashMap<String, Object> getAppConfig(String key) {
        return getConfig(key);
    }

    /**
     * The config of the app whose cashier is open.
     */
    public static void setAppConfig(HashMap<String, Object> config) {
        appConfig = config;
    }

    /**
     * Server time minus local time, in seconds.
     */
    public static void setTimeOffset(long offset) {
        timeOffset = offset;
    }

    public static long getTimeOffset() {
        return timeOffset;
    }

    public static int getQueryCount() {
        return queryCount;
    }

    public static void setQueryCount(int count) {
        queryCount = count;
    }

    public static int getQueryInterval() {
        return queryInterval;
    }

    public static void setQueryInterval(int interval) {
        queryInterval = interval;
    }

}
