/*
 * Gives each server environment the base address that requests for that environment are sent to.
 */
package cn.telbevik.rtc.machine.verify;

/**
 * 服务端环境地址
 */
public enum  EnvType {
    Dev("http://192.168.254.57:8888"), Stage("https://gateway.stage.vendor.example"), Production("https://gateway.vendor.example");

    /**
     * Base address only, with no trailing path; endpoint paths are appended to it.
     */
    private final String url;

    EnvType(String url) {
        this.url = url;
    }


    public final String getUrl() {
        return url;
    }
}
