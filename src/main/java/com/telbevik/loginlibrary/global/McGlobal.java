/*
 * Shared integer codes for server results, risk strategies and authorization status, plus six
 * environment mode values numbered 1 to 6. It also keeps one private process-wide flag that is
 * read and written only through isAppTaskClear and setAppTaskClear.
 */
package com.telbevik.loginlibrary.global;

public class McGlobal {

    public static final int PASSPORT_SHANYAN_EXCEPTION = 100;

    public static final int PASSWORD_ERROR_CODE = 2057;

    public static final int RISK_SEVERE_STRATEGY = 10140;

    public static final int RISK_SOFT_STRATEGY = 10130;

    /**
     * Starts false and changes only through setAppTaskClear; it is shared by all callers in the
     * process.
     */
    private static boolean APP_TASK_CLEAR = false;

    // 环境参数
    public static final int MODE_TEST = 1;
    public static final int MODE_STAGE = 2;
    public static final int MODE_PRODUCT = 3;
    public static final int MODE_QC = 4;
    public static final int MODE_STABLE = 5;
    public static final int MODE_QC_CUSTOM = 6;

    /**
     * 服务器时间的key
     */
    public static final String GLOBAL_SERVER_TIME = "serverTime";
    public static final int AUTH_STATUS_ERROR = 20000;
    public static final int AUTH_STATUS_EXCEPTION = 28003;

    public static boolean isAppTaskClear() {
        return APP_TASK_CLEAR;
    }

    public static void setAppTaskClear(boolean appTaskClear) {
        APP_TASK_CLEAR = appTaskClear;
    }
}
