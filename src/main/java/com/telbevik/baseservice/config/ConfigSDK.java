/*
 * Provides the startup path. ConfigManager collects the application, app id and environment code
 * through chained setters, and build() passes them to the ConfigSDK constructor. The constructor
 * copies the values into ConfigGlobal and then runs ConfigSingle's init, which reads config.json
 * and fills ConfigBase.
 */
package com.telbevik.baseservice.config;

import android.app.Application;

import com.telbevik.baseservice.base.ConfigGlobal;

public class ConfigSDK {
    
    public static class ConfigManager {
        public Application application;
        public String appId;
        /**
         * Stays 0 unless setEnv is called, and 0 is no ConfigFlag environment code, so init then
         * applies nothing.
         */
        public int env;
        
        public ConfigSDK build() {
            return new ConfigSDK(this);
        }
        
        public ConfigManager setApplication(Application application) {
            this.application = application;
            return this;
        }
        
        public ConfigManager setAppId(String appId) {
            this.appId = appId;
            return this;
        }
        
        public ConfigManager setEnv(int env) {
            this.env = env;
            return this;
        }
        
    }
    
    public ConfigSDK(ConfigManager configManager) {
        ConfigGlobal.setApplication(configManager.application);
        ConfigGlobal.setAppId(configManager.appId);
        ConfigGlobal.setEnv(configManager.env);
        // Runs last because loading needs the application for asset access and the env code to
        // choose a section. Each construction reloads the file and applies it again.
        ConfigSingle.getInstance().init();
    }
}
