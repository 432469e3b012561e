/*
 * Serializable bundle of dialog settings that startDialogWithParams puts in an intent extra and
 * GlobalDialogActivity reads back and hands to the dialog views. Fields that are never set stay
 * null or false.
 */
package com.telbevik.android.upgrade.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DialogParams implements Serializable {

    /**
     * AppUpgradeDialogView uses this as the package whose store listing it opens when it jumps to
     * an app market.
     */
    private String applicationId;
    /**
     * Inserted into the notification-permission rationale for dialog type 5; the app name also
     * goes to PermissionHelper.
     */
    private String appName;
    /**
     * Text for the restart dialog (type 3); when it is null, that dialog is not built.
     */
    private String message;
    //升级弹窗升级参数
    private UpgradeInfo upgradeInfo;
    //是否强制隐藏关闭按钮
    private boolean isForceHideClose;
    //是否完全跳转应用市场升级
    private boolean isCompleteJumpAppMarket;

    public String getAppName() {
        return appName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getMessage() {
        return message;
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public boolean isCompleteJumpAppMarket() {
        return isCompleteJumpAppMarket;
    }

    public boolean isForceHideClose() {
        return isForceHideClose;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setCompleteJumpAppMarket(boolean completeJumpAppMarket) {
        isCompleteJumpAppMarket = completeJumpAppMarket;
    }

    public void setForceHideClose(boolean forceHideClose) {
        isForceHideClose = forceHideClose;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }
}
