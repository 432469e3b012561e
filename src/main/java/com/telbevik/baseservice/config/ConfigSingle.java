/*
 * Reads the bundled config.json asset, keeps only the block for the current environment code, and
 * copies its values into ConfigBase's static settings. init chains the two steps. loadConfigMap
 * parses the file with Gson into a map of environment name, then setting key, then attribute, and
 * applyConfigMap sends each setting's "value" attribute to the matching setter. Both steps rely on
 * ConfigGlobal already holding the application and env. An unreadable file, an unknown env or an
 * absent block leaves every setting at its default.
 */
package com.telbevik.baseservice.config;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbevik.baseservice.base.ConfigBase;
import com.telbevik.baseservice.base.ConfigFlag;
import com.telbevik.baseservice.base.ConfigGlobal;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Map;

public class ConfigSingle {
    public static final String TAG = ConfigSingle.class.getSimpleName();
    
    /**
     * Double-checked locking: volatile lets other threads see the instance only once it is fully
     * built, and the outer check skips the lock after the first call.
     */
    public volatile static ConfigSingle instance;
    
    public static ConfigSingle getInstance() {
        if (null == instance) {
            synchronized (ConfigSingle.class) {
                if (null == instance) {
                    instance = new ConfigSingle();
                }
            }
        }
        return instance;
    }
    
    /**
     * Loading and applying are separate steps, so a null result from loading passes straight
     * through and is ignored.
     */
    public void init() {
        applyConfigMap(loadConfigMap());
    }
    
    public final Map<String, Map<String, String>> loadConfigMap() {
        try {
            // Opens the asset named config.json at the root of the assets folder; if the open
            // fails with IOException, the method returns null below.
            InputStreamReader in = new InputStreamReader(ConfigGlobal.getApplication().getResources().getAssets().open("config.json"));
            // The anonymous TypeToken subclass keeps the nested generic type at runtime, which
            // Gson needs in order to build typed maps of maps.
            Type type = new TypeToken<Map<String, Map<String, Map<String, String>>>>() {
            }.getType();
            Gson gson = new Gson();
            Map<String, Map<String, Map<String, String>>> configList = gson.fromJson(in, type);
            Map<String, Map<String, String>> configMap;
            // For example, env 104 reads the "stage_big_mall" block. If that key is absent from
            // the JSON, get returns null, as the default branch does. Product blocks are looked up
            // as "product" but "production_big_mall".
            switch (ConfigGlobal.getEnv()) {
                case ConfigFlag.MC_STAGE:
                    configMap = configList.get("stage");
                    break;
                case ConfigFlag.MC_STAGE_BIG_MALL:
                    configMap = configList.get("stage_big_mall");
                    break;
                case ConfigFlag.MC_PRODUCT_BIG_MALL:
                    configMap = configList.get("production_big_mall");
                    break;
                case ConfigFlag.MC_STAGE_CLOUD:
                    configMap = configList.get("stage_cloud");
                    break;
                case ConfigFlag.MC_PRODUCT:
                    configMap = configList.get("product");
                    break;
                case ConfigFlag.MC_PRODUCT_CLOUD:
                    configMap = configList.get("product_cloud");
                    break;
                default:
                    configMap = null;
            }
            return configMap;
        } catch (IOException e) {
            // Only read errors are caught here; after logging, the method falls through and
            // returns null.
            Log.e(TAG, "configList：" + e);
        }
        return null;
    }
    
    public final void applyConfigMap(Map<String, Map<String, String>> configMap) {
        // no config for this environment, or config.json could not be read
        if (configMap == null) {
            return;
        }
        for (Map.Entry<String, Map<String, String>> entry : configMap.entrySet()) {
            // Each setting is an object whose "value" attribute holds the string; if it has no
            // "value", this gives null, and the setter stores that null.
            String value = entry.getValue().get("value");
            // Any key not listed below is ignored. Some keys map to differently named fields:
            // "passport" sets passportLogin and "default_img" sets defaultIcon.
            switch (entry.getKey()) {
                case "default_img":
                    ConfigBase.setDefaultIcon(value);
                    break;
                case "app_icon":
                    ConfigBase.setAppIcon(value);
                    break;
                case "money_symbol":
                    ConfigBase.setMoneySymbol(value);
                    break;
                case "app_show_name":
                    ConfigBase.setAppShowName(value);
                    break;
                case "map":
                    // Converts the string into an int code: "1" gives 1, and any other value,
                    // including null, gives 0.
                    if ("1".equals(value)) {
                        ConfigBase.setMapType(ConfigFlag.LOCATION_ANDROID_MAP);
                    } else {
                        ConfigBase.setMapType(ConfigFlag.LOCATION_BAI_DU_MAP);
                    }
                    break;
                case "im":
                    ConfigBase.setIm(value);
                    break;
                case "im_base_url":
                    ConfigBase.setImBaseURL(value);
                    break;
                case "im_analysis":
                    ConfigBase.setImAnalysis(value);
                    break;
                case "slider_analysis":
                    ConfigBase.setSliderAnalysis(value);
                    break;
                case "plover":
                    ConfigBase.setPlover(value);
                    break;
                case "plover_base_url":
                    ConfigBase.setPloverBaseURL(value);
                    break;
                case "passport":
                    ConfigBase.setPassportLogin(value);
                    break;
                case "passport_min_phone_length":
                    ConfigBase.setPassportMinPhoneLength(value);
                    break;
                case "passport_base_url":
                    ConfigBase.setPassportBaseURL(value);
                    break;
                case "passport_analysis":
                    ConfigBase.setPassportAnalysis(value);
                    break;
                case "app_update":
                    ConfigBase.setAppUpdate(value);
                    break;
                case "app_update_base_url":
                    ConfigBase.setAppUpdateBaseURL(value);
                    break;
                case "pay":
                    ConfigBase.setPay(value);
                    break;
                case "pay_base_url":
                    ConfigBase.setPayBaseURL(value);
                    break;
                case "pay_analysis":
                    ConfigBase.setPayAnalysis(value);
                    break;
                case "location":
                    // Uses the same conversion as "map": "1" gives LOCATION_ANDROID, and anything
                    // else gives LOCATION_BAI_DU.
                    if ("1".equals(value)) {
                        ConfigBase.setLocationType(ConfigFlag.LOCATION_ANDROID);
                    } else {
                        ConfigBase.setLocationType(ConfigFlag.LOCATION_BAI_DU);
                    }
                    break;
                case "analysis":
                    ConfigBase.setAnalysis(value);
                    break;
                case "analysis_base_url":
                    ConfigBase.setAnalysisBaseURL(value);
                    break;
                case "device_fingerprint":
                    ConfigBase.setDeviceFingerprint(value);
                    break;
                case "device_fingerprint_base_url":
                    ConfigBase.setDeviceFingerprintBaseURL(value);
                    break;
                case "wx_share":
                    ConfigBase.setWxShare(value);
                    break;
                default:
                    break;
            }
        }
    }
}
