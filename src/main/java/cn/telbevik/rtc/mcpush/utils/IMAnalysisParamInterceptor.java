/*
 * Adds the push device token from MCPushManager to each analysis parameter map under the key
 * "tid", replacing any value already stored under that key.
 */
package cn.telbevik.rtc.mcpush.utils;

import cn.telbevik.rtc.mcpush.MCPushManager;

import com.telbevik.android.sdk.analysis.MCAnalysisParamInterceptor;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class IMAnalysisParamInterceptor implements MCAnalysisParamInterceptor {

    @Override
    public void intercept(@NotNull Map<String, Object> params) {
        params.put("tid", MCPushManager.INSTANCE.getDeviceToken());
    }
}
