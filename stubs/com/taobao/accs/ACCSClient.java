/*
 * Stand-in for Alibaba ACCS (the Umeng push link, not served here): keeps the configurations the
 * app registers, by tag. There is no link: PushAgent.deliver plays it.
 */
package com.taobao.accs;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ACCSClient {
    private static final Map<String, AccsClientConfig> configs = new ConcurrentHashMap<>();

    private ACCSClient() {
    }

    public static void init(Context context, AccsClientConfig config) {
        configs.put(config.getTag(), config);
    }

    public static AccsClientConfig getConfig(String tag) {
        return configs.get(tag);
    }
}
