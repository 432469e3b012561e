/*
 * Serializable upgrade description, carried inside DialogParams through an intent and filled from
 * JSON, where Gson maps is_low_version onto lowVersion. String fields start as empty strings
 * rather than null. app_range starts at -1, which matches neither delivery mode, so the upgrade
 * button does nothing until a range of 0 or 1 is set.
 */
package com.telbevik.android.upgrade.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class UpgradeInfo implements Serializable {
    //升级类型: 0:强制升级;1:推荐升级
    private String type = "";
    /**
     * 升级内容标题
     */
    private String title = "";
    /**
     * 版本号
     */
    private String build_id = "";
    //0：商店  1：应用内下载更新
    private int app_range = -1;
    /**
     * 更新描述
     */
    private String description = "";
    /**
     * AppUpgradeDialogView opens this in a browser when the user taps the download-error tip.
     */
    private String url = "";
    private String app_md5 = "";

    /**
     * Boxed Boolean, so a JSON payload without is_low_version leaves this null, which is distinct
     * from false.
     */
    @SerializedName("is_low_version")
    private Boolean lowVersion;


    public String getApp_md5() {
        return app_md5;
    }

    public int getApp_range() {
        return app_range;
    }

    public String getBuild_id() {
        return build_id;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getLowVersion() {
        return lowVersion;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setApp_md5(String app_md5) {
        this.app_md5 = app_md5;
    }

    public void setApp_range(int app_range) {
        this.app_range = app_range;
    }

    public void setBuild_id(String build_id) {
        this.build_id = build_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLowVersion(Boolean lowVersion) {
        this.lowVersion = lowVersion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
