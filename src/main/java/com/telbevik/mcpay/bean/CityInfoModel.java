/*
 * Immutable record of one list entry; all four strings are set only by the constructor and
 * returned unchanged.
 */
package com.telbevik.mcpay.bean;

/**
 * One bank of the supported-banks list: its name, the letter of its section, its pinyin and logo.
 */
public class CityInfoModel {
    private final String cityName;
    private final String sortId;
    private final String pinyin;
    private final String logo;

    /**
     * No argument is checked, so any of the four may be null and its getter then returns null.
     */
    public CityInfoModel(String cityName, String sortId, String pinyin, String logo) {
        this.cityName = cityName;
        this.sortId = sortId;
        this.pinyin = pinyin;
        this.logo = logo;
    }

    public String getCityName() {
        return cityName;
    }

    public String getSortId() {
        return sortId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getLogo() {
        return logo;
    }
}
