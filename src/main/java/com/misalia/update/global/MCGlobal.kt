package com.misalia.update.global

/**
 * Values of upgradeMode and upgradeType in the answer of MCRNAmp.checkUpgrade.
 */
object MCGlobal {
    const val MCRNAmpUpgradeModeTypeNone = 0
    const val MCRNAmpUpgradeModeTypeUpgrade = 1
    const val MCRNAmpUpgradeModeTypeHotfix = 2

    const val MCAmpUpgradeTypeNone = 0
    const val MCAmpUpgradeTypeBadge = 1
    const val MCAmpUpgradeTypeAlert = 2
    const val MCAmpUpgradeTypeForce = 3
}
