/*
 * Click contract for the upgrade dialog: closing, and upgrading to an UpgradeInfo or HotFixBean
 * target with an ignoreRollback flag.
 */
package com.telbevik.android.upgrade;

import androidx.annotation.Keep;

import com.telbevik.android.upgrade.bean.UpgradeInfo;

@Keep
public interface UpgradeClickInterface {
    /**
     * 关闭应用更新窗口
     */
    void onClose(UpgradeInfo app);

    void onUpgrade(UpgradeInfo newest, boolean ignoreRollback);

    void onUpgrade(HotFixBean newest, boolean ignoreRollback);
}
