/*
 * Collects one app's pay settings through a fluent Builder and hands them to PayConfig in init().
 * Most setters write straight into a map under fixed string keys, while platform and sessionId are
 * kept apart and go to their own PayConfig setters. init also adds the device model and OS text,
 * so it belongs after all other calls.
 */
package com.telbevik.pop_mobile;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.HashMap;

/**
 * Sets up the pay screens for one app: init() stores the builder's values in PayConfig under the
 * app source, the key the cashier is opened with.
 */
public class PayConfig2 {

    public static class Builder {
        /**
         * A key exists only once its setter is called, so an unset value is absent from the map
         * rather than present as null.
         */
        private final HashMap<String, Object> config = new HashMap<>();
        private String appSource;
        /**
         * Stays 0 if platform() is never called.
         */
        private int platform;
        private String sessionId;

        public Builder context(Context context) {
            // Stores the application context rather than the passed Context, so an Activity given
            // here is not held by the config.
            config.put("application", (Application) context.getApplicationContext());
            return this;
        }

        public Builder appSource(String appSource) {
            this.appSource = appSource;
            return this;
        }

        public Builder platform(int platform) {
            this.platform = platform;
            return this;
        }

        public Builder appVersion(String appVersion) {
            config.put("appVersion", appVersion);
            return this;
        }

        public Builder authToken(String authToken) {
            config.put("auth_token", authToken);
            return this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder wechatAppId(String wechatAppId) {
            config.put("wx_id", wechatAppId);
            return this;
        }

        public Builder scheme(String scheme) {
            config.put("appScheme", scheme);
            return this;
        }

        public Builder deviceId(String deviceId) {
            config.put("device_id", deviceId);
            return this;
        }

        public Builder passportId(String passportId) {
            config.put("passport_id", passportId);
            return this;
        }

        public Builder uid(String uid) {
            config.put("uid", uid);
            return this;
        }

        public Builder themeColor(String themeColor) {
            config.put("theme_color", themeColor);
            return this;
        }

        /**
         * The pay server: "0" chooses it by environment, anything else is its base URL.
         */
        public Builder mode(String mode) {
            config.put("custom_url", mode);
            return this;
        }

        public Builder moneySymbol(String moneySymbol) {
            config.put("money_symbol", moneySymbol);
            return this;
        }

        public void init() {
            // Added on every init, e.g. the system entry becomes "Android 13" on a device whose
            // release string is "13".
            config.put("model", Build.MODEL);
            config.put("system", "Android " + Build.VERSION.RELEASE);
            PayConfig.setPlatformType(platform);
            PayConfig.setSessionToken(sessionId);
            // The map is stored under appSource, which is null if appSource() was never called.
            PayConfig.putConfig(appSource, config);
        }
    }
}
