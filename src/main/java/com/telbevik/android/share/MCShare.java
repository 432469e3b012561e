/*
 * Holds the single WeChat share core for the app and forwards share messages to it; initWX must
 * run before getInstance, which otherwise throws.
 */
package com.telbevik.android.share;

import android.content.Context;

import com.telbevik.android.share.weixin.MCWXShare;
import com.telbevik.android.share.weixin.WXShareCore;
import com.telbevik.android.share.weixin.WXShareMessage;

public class MCShare {
    private final WXShareCore wxShareCore;
    private static MCShare INSTANCE;

    /**
     * Only the first call builds the instance and initializes MCWXShare; later calls, even with
     * another app id, change nothing.
     */
    public static void initWX(Context appContext, String wxAppId) {
        if (null == INSTANCE) {
            synchronized (MCShare.class) {
                if (null == INSTANCE) {
                    // Swaps in the application context so the singleton never holds an activity.
                    appContext = appContext.getApplicationContext();
                    INSTANCE = new MCShare(appContext, wxAppId);
                    MCWXShare.init(appContext, wxAppId);
                }
            }
        }
    }

    public static MCShare getInstance() {
        if (INSTANCE == null)
            throw new IllegalStateException("call init method first!!");
        return INSTANCE;
    }

    private MCShare(Context context, String wxAppId) {
        wxShareCore = new WXShareCore(context, wxAppId);
    }

    public void share(ShareMessage message) {
        // Messages of any other ShareMessage type are ignored without error.
        if (message instanceof WXShareMessage) {
            wxShareCore.share((WXShareMessage) message);
        }
    }

}
