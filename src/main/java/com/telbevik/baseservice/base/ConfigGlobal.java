/*
 * Keeps the Application, app id and environment code as static state. The ConfigSDK constructor
 * sets these values, and ConfigSingle (assets and env choice) and ConfigBase (drawables) read them
 * afterwards.
 */
package com.telbevik.baseservice.base;

import android.app.Application;

public class ConfigGlobal {
    
    public static Application application;
    /**
     * -1 matches no ConfigFlag environment code, so if setEnv has not run, loadConfigMap selects
     * no block and no settings are applied.
     */
    public static int env = -1;
    public static String appId;
    
    /**
     * Returns null until setApplication has run, so callers that reach resources through it fail
     * before initialization.
     */
    public static Application getApplication() {
        return application;
    }
    
    public static void setApplication(Application application) {
        ConfigGlobal.application = application;
    }
    
    public static int getEnv() {
        return env;
    }
    
    public static void setEnv(int env) {
        ConfigGlobal.env = env;
    }
    
    public static String getAppId() {
        return appId;
    }
    
    public static void setAppId(String appId) {
        ConfigGlobal.appId = appId;
    }
}
