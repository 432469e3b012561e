/*
 * Adds the device token held by the customer-service plugin singleton to every analysis parameter
 * map under the key "tid", replacing any earlier value.
 */
package cn.telbevik.im.kotlin.customer.service.plugin;

import com.telbevik.android.sdk.analysis.MCAnalysisParamInterceptor;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class IMAnalysisParamInterceptor implements MCAnalysisParamInterceptor {
    @Override
    public void intercept(Map<String, Object> params) {
        Intrinsics.checkNotNullParameter(params, "params");
        params.put("tid", MCCustomerServicePlugin.INSTANCE.getDeviceToken());
    }
}
