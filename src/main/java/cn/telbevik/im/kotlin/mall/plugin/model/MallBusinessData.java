/*
 * Holds only the bformat tag that MCMallPlugin reads from message JSON to choose between order and
 * product handling.
 */
package cn.telbevik.im.kotlin.mall.plugin.model;

import kotlin.jvm.internal.Intrinsics;

public class MallBusinessData {
    private final String bformat;

    public MallBusinessData(String bformat) {
        Intrinsics.checkNotNullParameter(bformat, "bformat");
        this.bformat = bformat;
    }

    public final String getBformat() {
        return bformat;
    }
}
