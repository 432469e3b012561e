/*
 * Immutable holder for one non-null bformat string; the constructor rejects null through the
 * Kotlin null check before storing it.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model;

import kotlin.jvm.internal.Intrinsics;

public class CSBusinessData {
    private final String bformat;

    public CSBusinessData(String bformat) {
        Intrinsics.checkNotNullParameter(bformat, "bformat");

        this.bformat = bformat;
    }

    public final String getBformat() {
        return this.bformat;
    }
}
