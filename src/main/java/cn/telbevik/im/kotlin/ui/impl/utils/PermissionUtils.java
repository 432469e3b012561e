package cn.telbevik.im.kotlin.ui.impl.utils;

import cn.telbevik.rtc.sdk.utils.SPUtils;

public class PermissionUtils {
    /**
     * 判断两天内是否已申请过该权限，超过两天则清除记录
     * @param flag 权限申请标签
     * @return 两天内申请过返回 true
     */
    public static boolean getPermission(String flag){
        // 0 means no record; a stored value is a millisecond timestamp from putPermission.
        Long time = (Long) SPUtils.INSTANCE.getValue(flag,0L);
        long currentTime = System.currentTimeMillis();
        if (time>0){
            // Records older than two days are cleared so the next call asks the system again.
            if (isExceedDay(currentTime,time,2)) {
                SPUtils.INSTANCE.setValue(flag, 0L);
                return false;
            }
            return true;
        }else {
            return false;
        }
    }


    /**
     * 记录申请时间，isAllow 为 false 时清除记录
     * @param flag 权限申请标签
     */
    public static void putPermission(String flag,boolean isAllow) {
        if (isAllow) {
            long currentTime = System.currentTimeMillis();
            SPUtils.INSTANCE.setValue(flag, currentTime);
        }else {
            SPUtils.INSTANCE.setValue(flag, 0L);
        }
    }

    /**
     * 两个时间相差是否超过指定天数
     * @param current 当前时间
     * @param previous 之前的时间
     * @param days 天数
     * @return 是否超过
     */
    public static boolean isExceedDay(long current, long previous,int days) {
        // days * 86400000 is int math; it overflows past 24 days (e.g. 25 gives a negative limit).
        return current - previous > days * 24 * 60 * 60 * 1000;
    }
}
