/*
 * Holder for city ID, SKU ID and token strings, set through setters; toString returns the object's
 * JSON form through GsonUtil, so the token appears in that output.
 */
package com.telbevik.mcvideo.network.request;

import com.telbevik.loginlibrary.utils.GsonUtil;

public class VideoListParam {
    private String cityId;
    private String skuId;
    private String token;

    public String getCityId() {
        return cityId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getToken() {
        return token;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return GsonUtil.toJson(this);
    }

}
