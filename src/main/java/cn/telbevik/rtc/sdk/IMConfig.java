/*
 * Eagerly created singleton holding the root URL for network access, which the static initializer
 * sets and getUrl$rtc_sdk_release returns.
 */
package cn.telbevik.rtc.sdk;

/**
 * 网络访问配置
 */
public final class IMConfig {

    /**
     * 访问根目录
     */
    private static String url = "http://192.168.252.89:8888/";

    public static final IMConfig INSTANCE;

    public final String getUrl$rtc_sdk_release() {
        return url;
    }

    private IMConfig() {
    }

    static {
        IMConfig obj = new IMConfig();
        INSTANCE = obj;

        url = "http://192.168.252.89:8888/";

    }
}
