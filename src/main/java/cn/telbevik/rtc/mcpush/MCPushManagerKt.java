/*
 * Holds package-level constants and a shortcut to the Application held by MCPushManager, which
 * SPUtils and SystemUtil use to reach SharedPreferences and the package manager.
 */
package cn.telbevik.rtc.mcpush;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

public final class MCPushManagerKt {

    @NotNull
    public static final String pageUrl = "https://seller-im.shop.example/push";


    public static final int NOTIFY_CLICK_IN_APP = 4635;

    @NotNull
    public static final Application application() {
        return MCPushManager.INSTANCE.getContext();
    }
}
