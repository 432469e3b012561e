/*
 * Stand-in for the Umeng push SDK (com.umeng.umsdk:push, not served here): the members this
 * project calls. register() gives the device a token of its own (made once, kept in the app's
 * preferences, per app key) when the app key and message secret are configured; deliver() plays
 * the push link, handing an arrived message to the message handler the app set.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private volatile UmengMessageHandler messageHandler = new UmengMessageHandler();
    private volatile UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private volatile String resourcePackageName;
    private volatile boolean pullUpEnable = true;
    private volatile int displayNotificationNumber = 1;
    private volatile String registrationId;
    private final Map<String, String> aliases = new ConcurrentHashMap<>();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
        resourcePackageName = this.context.getPackageName();
    }

    /** One agent for the application (a new Application, as each test has, gets a new one). */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new PushAgent(context);
        return instance;
    }

    public void register(UPushRegisterCallback callback) {
        String key = UMConfigure.getAppKey();
        String secret = UMConfigure.getPushSecret();
        if (!UMConfigure.isInit() || key == null || key.isEmpty() || secret == null || secret.isEmpty()) {
            callback.onFailure("-1", "UMConfigure.init with app key and message secret first");
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = sp.getString("device_token_" + key, null);
        if (token == null) {
            // The token here is made on the device from a random UUID plus the app key's hash,
            // with no network call; the Umeng push SDK gets its device token from the Umeng push
            // service.
            token = UUID.randomUUID().toString().replace("-", "") + Integer.toHexString(key.hashCode());
            sp.edit().putString("device_token_" + key, token).apply();
        }
        registrationId = token;
        callback.onSuccess(token);
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        if (registrationId == null) {
            callback.onMessage(false, "not registered");
            return;
        }
        // The alias is only kept in this map here; the Umeng SDK sends it to the push service.
        aliases.put(type, alias);
        callback.onMessage(true, "");
    }

    public String getAlias(String type) {
        return aliases.get(type);
    }

    public void setResourcePackageName(String name) {
        resourcePackageName = name;
    }

    public String getResourcePackageName() {
        return resourcePackageName;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    public boolean isPullUpEnable() {
        return pullUpEnable;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public int getDisplayNotificationNumber() {
        return displayNotificationNumber;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    /** The push link: a message that arrived for this device goes to the message handler. */
    public void deliver(UMessage message) {
        if (registrationId == null) throw new IllegalStateException("not registered");
        messageHandler.handleMessage(context, message);
    }
}
