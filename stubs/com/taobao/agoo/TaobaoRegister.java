/*
 * Stand-in for Alibaba Agoo (the Umeng push link, not served here): which ACCS configuration the
 * push registration uses.
 */
package com.taobao.agoo;

import android.content.Context;

import com.taobao.accs.ACCSClient;

public final class TaobaoRegister {
    private static volatile String configTag;

    private TaobaoRegister() {
    }

    public static void setAccsConfigTag(Context context, String tag) {
        if (ACCSClient.getConfig(tag) == null) throw new IllegalStateException("no ACCS config " + tag);
        configTag = tag;
    }

    public static String getAccsConfigTag() {
        return configTag;
    }
}
