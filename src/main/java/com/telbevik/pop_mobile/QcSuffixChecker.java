/*
 * Throws IllegalStateException when the given suffix is missing, and returns normally otherwise.
 */
package com.telbevik.pop_mobile;

import android.text.TextUtils;

/**
 * Mode 6 of the passport (a QC environment of its own) builds its addresses from a custom suffix:
 * it must have been set (MCAuth.ConfigManager.setQcCustomSuffix) before the mode.
 */
public final class QcSuffixChecker {
    private QcSuffixChecker() {
    }

    public static void check(String suffix) {
        // Null and empty both fail; a string of spaces passes, since isEmpty does not trim.
        if (TextUtils.isEmpty(suffix)) {
            throw new IllegalStateException("mode 6 needs the QC suffix: call setQcCustomSuffix first");
        }
    }
}
