/*
 * Holds the selected server environment as an int mode: 2 for SANDBOX, 3 for ONEBOX and 1 for any
 * other value. The static block derives the starting mode from DEFAULT_ENVIRONMENT, and setMode
 * can replace it at any time.
 */
package com.telbevik.pop_mobile;

/**
 * 服务器环境切换，分开发版、预发布版、线上
 */

public class ServerEnvironment {
    // 线上：AUTO  预发布：SANDBOX  开发版：ONEBOX
    public static final String DEFAULT_ENVIRONMENT = EnvironmentFlags.USE_ONEBOX ? ServerEnvironment.ONEBOX : ServerEnvironment.AUTO;
    // 线上
    private static final String AUTO = "@SHIP.TO.2A2FE0D7@";
    // 预发布
    private static final String SANDBOX = "SANDBOX";
    // 开发版
    private static final String ONEBOX = "ONEBOX";
    public static boolean initialized = false;
    // 服务器所处环境
    public static int mode = 1;

    static {
        // Matching ignores case; with USE_ONEBOX true the default is ONEBOX and mode becomes 3.
        if (DEFAULT_ENVIRONMENT.equalsIgnoreCase(ServerEnvironment.SANDBOX)) {
            ServerEnvironment.mode = 2;
        } else if (DEFAULT_ENVIRONMENT.equalsIgnoreCase(ServerEnvironment.ONEBOX)) {
            ServerEnvironment.mode = 3;
        } else {
            ServerEnvironment.mode = 1;
        }
    }

    public static int getMode() {
        return ServerEnvironment.mode;
    }

    /* Set the environment */
    public static void setMode(int environmentKey) {
        // No range check: any int is stored, and isSandbox and isOneBox only recognize 2 and 3.
        ServerEnvironment.mode = environmentKey;
    }

    /*
     *  是否是SANDBOX预发布版本
     */
    public static boolean isSandbox() {
        return ServerEnvironment.mode == 2;
    }

    /*
     *  是否是ONEBOX开发版本
     */
    public static boolean isOneBox() {
        return ServerEnvironment.mode == 3;
    }
}
