/*
 * Abstract callback for the app-upgrade dialog. It extends GlobalDialogViewCallBack, so it can be
 * stored in GlobalDialogActivity.callBack and cast back by AppUpgradeDialogView, which passes
 * itself to onUpgrade when an upgrade starts.
 */
package com.telbevik.android.upgrade;

import androidx.annotation.Keep;

import com.telbevik.android.upgrade.bean.UpgradeInfo;
import com.telbevik.android.upgrade.widget.UpgradeBaseDialogView;
import com.telbevik.pop_mobile.GlobalDialogViewCallBack;

@Keep
public abstract class AppUpgradeDialogViewCallBack extends GlobalDialogViewCallBack {
    /**
     * 关闭应用更新窗口
     */
    public abstract void onClose(UpgradeInfo app);

    /**
     * 开始后台下载安装包，并弹出安装进度提示框
     */
    public abstract void onUpgrade(UpgradeInfo app, UpgradeBaseDialogView dialog);

    /**
     * 执行升级降级操作
     */
    public abstract void onUpgrade(UpgradeInfo newest, boolean ignoreRollback);

    public abstract void onUpgrade(HotFixBean newest);
}
