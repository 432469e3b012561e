/*
 * Holds the app settings a device security component runs with and is made only through the nested
 * Builder, whose build passes every Builder field to the private constructor. Constructing also
 * sets the shared Logger's debug mode, so the most recently built config decides logging.
 * Afterwards only baseUrl can change.
 */
package com.telbevik.devicesecurity.constant;

import android.app.Application;

import androidx.annotation.Keep;

import com.telbevik.pop_mobile.Logger;

@Keep
public class DeviceSecurityConfig {
    private String appKey; //分配的appKey标识(必填)
    private Application application; //必填项
    private int env; //当前环境

    private String appVersion; //即App versionName
    private long appVersionCode; //App versionCode
    private String appChannel; //渠道号


    /**
     * Only field with a setter; the Builder has no with-method for it, so set the Builder's public
     * field or call setBaseUrl after build.
     */
    private String baseUrl;

    private boolean isDebug;


    private DeviceSecurityConfig(String appKey, Application application, int env,
                                 String appVersion, long appVersionCode, String appChannel, boolean isDebug,
                                 String baseUrl) {
        this.appKey = appKey;
        this.application = application;
        this.env = env;

        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appChannel = appChannel;

        this.isDebug = isDebug;
        this.baseUrl = baseUrl;
        // Overwrites the logger's global debug flag on every construction, even for a config that
        // is later discarded.
        Logger.setDebug(isDebug);
    }



    public String getAppChannel() {
        return appChannel;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getAppVersionCode() {
        return appVersionCode;
    }

    public Application getApplication() {
        return application;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getEnv() {
        return env;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }


    /**
     * appKey and application are final and required up front; the rest are public, mutable and
     * default to null, 0 or false.
     */
    public static class Builder {
        public final String appKey;
        public final Application application;
        public int env;

        public String appVersion;
        public long appVersionCode;
        public String appChannel;

        public boolean debug;
        public String baseUrl;

        /**
         * Neither argument is checked, so a null reaches the built config.
         */
        public Builder(Application application, String appKey) {
            this.application = application;
            this.appKey = appKey;
        }

        public Builder withAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public Builder withAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder withAppVersionCode(long appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }


        /**
         * Each call makes a new config from the current fields and resets Logger debug mode, so
         * one Builder can produce several configs.
         */
        public DeviceSecurityConfig build() {
            return new DeviceSecurityConfig(appKey, application,
                    env, appVersion, appVersionCode, appChannel,
                    debug, baseUrl);
        }


        public Builder withEnv(int env) {
            this.env = env;
            return this;
        }

        public Builder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }



}
