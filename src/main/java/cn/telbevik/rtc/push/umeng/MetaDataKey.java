/*
 * Enumerates the key names for the push app credentials and per-vendor channel settings.
 */
package cn.telbevik.rtc.push.umeng;

public enum MetaDataKey {
    NOTI_APP_KEY,
    NOTI_APP_SECRET,
    NOTI_XIAOMI_APPKEY,
    NOTI_XIAOMI_APPID,
    NOTI_OPPO_APPKEY,
    NOTI_OPPO_APPSECRET,
    NOTI_MEI_ZU_ID,
    NOTI_MEI_ZU_KEY,
}
