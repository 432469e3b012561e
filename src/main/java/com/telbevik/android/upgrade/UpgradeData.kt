/*
 * Pairs an optional UpgradeInfo with an optional HotFixBean; either one is null when absent.
 */
package com.telbevik.android.upgrade

import androidx.annotation.Keep
import com.telbevik.android.upgrade.bean.UpgradeInfo

@Keep
data class UpgradeData(
    val update: UpgradeInfo? = null,
    val hotfix: HotFixBean? = null
)
