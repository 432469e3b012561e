/*
 * Null-safe string helpers for Java callers. Each treats null like empty, or like blank in the
 * Blank variants, then returns a boolean, runs a callback, or maps the value to null.
 */
package cn.telbevik.rtc.push.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StringKt {
    /**
     * Blank means empty or whitespace only, as StringsKt.isBlank decides.
     */
    public static final boolean isNotNullNorBlank(String str) {
        if (str == null || StringsKt.isBlank(str)) {
            return false;
        }
        return true;
    }

    public static final boolean isNotNullNorEmpty(String str) {
        return str != null && (str.length() > 0);
    }

    public static final void ifNotNullNotEmpty(String str, Function1<? super String, Unit> function1) {
        // block must be non-null even when str is null or empty and it will not run.
        Intrinsics.checkNotNullParameter(function1, "block");
        if (str != null && (str.length() > 0)) {
            function1.invoke(str);
        }
    }

    /**
     * Example: "  " gives null, while " a " comes back as is, untrimmed.
     */
    public static final String isNullOrBlankReturnNull(String str) {
        if (str == null || StringsKt.isBlank(str)) {
            return null;
        }
        return str;
    }

    /**
     * Only length zero counts here, so "  " is returned unchanged, unlike the blank variant.
     */
    public static final String isNullOrEmptyReturnNull(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        return str;
    }
}
