/*
 * Stand-in for the Alipay SDK's auth (com.alipay.sdk.app, not served here): Alipay sign-in is an
 * outside service that is not part of the app. Every auth ends as the user cancelling it: status
 * "6001" with no result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** Answers the auth request authInfo; isShowLoading is ignored. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        // Unlike the Alipay SDK, which opens Alipay and blocks until the user is done, this
        // answers at once.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
