/*
 * Singleton wrapper around the Alipay SDK's AuthTask that runs an authorization with a
 * caller-supplied info string and hands back the result text.
 */
package com.telbevik.pop_mobile.jsi;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

public class AlipayEngine {
    private volatile static AlipayEngine instance = null;

    private AlipayEngine() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static AlipayEngine getInstance() {
        if (instance == null) {
            synchronized (AlipayEngine.class) {
                if (instance == null) {
                    instance = new AlipayEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 调用支付宝授权登录
     *
     * @param activity 页面
     * @param info     授权参数
     * @return 授权结果中的 result 字段
     */
    public String alipayLogin(Activity activity, String info) {
        AuthTask authTask = new AuthTask(activity);
        Map<String, String> result = authTask.authV2(info, true);
        // Only the "result" entry of the SDK's map is returned; it is null when absent.
        return result.get("result");
    }

}
