/*
 * Plain holder for five string fields identifying an audit task, a city, a SKU and a user, filled
 * through setters and read through getters. There is no validation, so any field may be null.
 */
package com.telbevik.mcvideo.network.request;

import com.telbevik.loginlibrary.utils.GsonUtil;

public class DismissVideoParam {
    private String auditTaskId;
    private String cityId;
    private String skuId;
    private String userId;
    private String userName;

    public String getAuditTaskId() {
        return auditTaskId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAuditTaskId(String auditTaskId) {
        this.auditTaskId = auditTaskId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Returns the JSON that GsonUtil produces instead of the default identity string, so
        // printing the object shows its field values.
        return GsonUtil.toJson(this);
    }
}
