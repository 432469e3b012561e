package com.seltelio.base;

import java.util.HashMap;

/**
 * The configs of the apps that report (SeltelioProgram.build), by aid.
 */
public class SeltelioBase {

    private static final HashMap<String, HashMap<String, Object>> configMap = new HashMap<>();

    public static synchronized HashMap<String, Object> getConfig(String key) {
        return configMap.get(key);
    }

    public static synchronized HashMap<String, HashMap<String, Object>> getConfigMap() {
        return new HashMap<>(configMap);
    }

    static synchronized void putConfig(String key, HashMap<String, Object> config) {
        configMap.put(key, config);
    }
}
