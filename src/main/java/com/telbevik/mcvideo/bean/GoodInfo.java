/*
 * Plain holder for one good's city id, image, name and SKU id, with unchecked getters and setters
 * and every field starting null; it carries the same four strings that GoodVideoFlexItem renders.
 */
package com.telbevik.mcvideo.bean;

public class GoodInfo {
    private String cityId;
    private String goodImg;
    private String goodName;
    private String skuId;

    public String getCityId() {
        return this.cityId;
    }

    public String getGoodImg() {
        return this.goodImg;
    }

    public String getGoodName() {
        return this.goodName;
    }

    public String getSkuId() {
        return this.skuId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setGoodImg(String goodImg) {
        this.goodImg = goodImg;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
