/*
 * Defines constants shared across the config code: three string tags, six environment codes from
 * 100 to 105 that ConfigSingle maps to sections of config.json, and the provider codes stored in
 * ConfigBase's map and location fields.
 */
package com.telbevik.baseservice.base;

public class ConfigFlag {
    public static final String MC_CLOUD = "mc_cloud";
    public static final String MC_MALL = "mc_mall";
    
    public static final String MC_BIG_MALL = "mc_big_mall";
    
    
    /**
     * These codes are passed to ConfigGlobal.setEnv, and loadConfigMap switches on them; for
     * example, 102 selects the "stage_cloud" block.
     */
    public static final int MC_STAGE = 100;
    public static final int MC_PRODUCT = 101;
    public static final int MC_STAGE_CLOUD = 102;
    public static final int MC_PRODUCT_CLOUD = 103;
    public static final int MC_STAGE_BIG_MALL = 104;
    public static final int MC_PRODUCT_BIG_MALL = 105;
    //0-百度 1-安卓自带
    public static final int LOCATION_BAI_DU = 0;
    /**
     * The map and location codes share values, 0 for Baidu and 1 for the platform provider, so
     * either pair fits ConfigBase.mapType or locationType.
     */
    public static final int LOCATION_BAI_DU_MAP = 0;
    public static final int LOCATION_ANDROID = 1;
    public static final int LOCATION_ANDROID_MAP = 1;
}
