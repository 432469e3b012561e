/*
 * Holds one shared ConfigProvider, initially DefaultConfigProvider.INSTANCE and reassignable.
 */
package com.telbevik.pop_mobile;

public class ConfigHolder {
    public static ConfigProvider config = DefaultConfigProvider.INSTANCE;

    public static ConfigProvider getConfig() {
        return config;
    }
}
