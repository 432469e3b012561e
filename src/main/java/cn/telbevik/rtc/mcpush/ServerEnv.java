/*
 * Lists three server environments with a base URL each, and lets a custom URL set on MCPushManager
 * override all of them at read time.
 */
package cn.telbevik.rtc.mcpush;

import cn.telbevik.rtc.push.utils.StringKt;

import kotlin.text.StringsKt;

public enum ServerEnv {
    test("https://cs-online.test.shop.example"),
    stage("https://cs-online.stage.shop.example"),
    prod("https://cs-online.shop.example");

    private ServerEnv(String url) {
        this.url = url;
    }

    private String url;

    public final String getUrl() {
        return StringKt.isNotNullNorEmpty(MCPushManager.INSTANCE.getCs_url_custom()) && StringsKt.startsWith(MCPushManager.INSTANCE.getCs_url_custom(), "http", false) ? MCPushManager.INSTANCE.getCs_url_custom() : url;
    }
}
