/*
 * Lists server environments, each with an HTTP base URL, a socket host and a socket port. getUrl
 * returns the stored URL except for manual, whose URL is read from SPUtils under the key
 * manual_url and is empty if unset. The fields are mutable, and because enum constants are shared
 * singletons, any setter or getCustomUrl call changes that environment for all code that uses it.
 */
package cn.telbevik.rtc.sdk;

import cn.telbevik.rtc.sdk.utils.SPUtils;

public enum ServerEnv {
    test("https://rtc-api.test.grocer.example", "rtc-ws.test.grocer.example", 9999),
    stage("https://rtc.stage.grocer.example", "rtc.stage.grocer.example", 9999),
    cloudstage("https://rtc-tcp.cloudgrocer.example", "rtc-tcp.cloudgrocer.example", 9999),
    prod("https://rtc-api.grocer.example", "rtc-tcp.grocer.example", 9901),
    cloudprod("https://rtc-api.cloudgrocer.example", "rtc-tcp.grocer.example", 9901),
    tmp("https://tmpnewim.stage.grocer.example", "tmpnewim.stage.grocer.example", 9999),
    high("https://newimhigh.stage.grocer.example", "newimhigh.stage.grocer.example", 9999),
    manual("", "newimhigh.stage.grocer.example", 9999),
    custom("https://rtc.stage.grocer.example", "rtc.stage.grocer.example", 9999);

    private String url;
    private String socket;
    private int socketPort;
    public final String getUrl() {
        if (ServerEnv.manual == this) {
            return SPUtils.INSTANCE.getValue("manual_url", "");
        } else {
            return this.url;
        }
    }


    /**
     * Always rewrites and returns the custom constant, whatever constant it is called on; for
     * example, prod.getCustomUrl(u, s, 9000) leaves prod untouched and makes custom report port
     * 9000.
     */
    public final ServerEnv getCustomUrl(String url, String socket, int socketPort) {
        custom.url = url;
        custom.socket = socket;
        custom.socketPort = socketPort;
        return custom;
    }

    public final String getSocket() {
        return socket;
    }

    public final int getSocketPort() {
        return socketPort;
    }

    public void setSocketPort(int socketPort) {
        this.socketPort = socketPort;
    }

    public final void setSocket(String socket) {
        this.socket = socket;
    }

    ServerEnv(String url, String socket,int socketPort) {
        this.url = url;
        this.socket = socket;
        this.socketPort = socketPort;

    }
}
