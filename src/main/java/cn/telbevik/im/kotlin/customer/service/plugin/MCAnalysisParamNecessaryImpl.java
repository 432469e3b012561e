/*
 * Supplies the fixed and device-derived values the analysis SDK asks for. Ids are read from the
 * customer-service plugin singleton and the system utility. Numeric ids parsed from plugin strings
 * fall back to 0 on failure, and fields with no source return 0 or empty strings.
 */
package cn.telbevik.im.kotlin.customer.service.plugin;

import cn.telbevik.rtc.sdk.utils.SystemUtil;
import cn.telbevik.rtc.sdk.utils.XLogUtilKt;

import com.telbevik.android.sdk.analysis.MCAnalysisParamNecessary;

public final class MCAnalysisParamNecessaryImpl implements MCAnalysisParamNecessary {

    /**
     * Single shared instance; the private constructor below keeps it the only one.
     */
    public static final MCAnalysisParamNecessaryImpl INSTANCE = new MCAnalysisParamNecessaryImpl();

    private MCAnalysisParamNecessaryImpl() {

    }

    @Override
    public int appId() {
        return 78;
    }

    @Override
    public int cityId() {
        return 0;
    }

    @Override
    public int areaId() {
        return 0;
    }

    @Override
    public String appVersion() {
        return SystemUtil.INSTANCE.getAppVersionName();
    }

    @Override
    public String openId() {
        return "";
    }

    @Override
    public long passportId() {
        // Stays 0 when the push uid is not a decimal long: for example "" or "abc" makes parseLong
        // throw, the error is logged, and 0 is returned.
        long pushUid = 0L;
        try {
            pushUid = Long.parseLong(MCCustomerServicePlugin.INSTANCE.getPushUid());
        } catch (Exception e) {
            XLogUtilKt.xLogE(e);
        }
        return pushUid;
    }

    @Override
    public String deviceId() {
        // Prefers the plugin's device id when it is non-empty; otherwise falls back to the
        // system-derived id.
        if (MCCustomerServicePlugin.INSTANCE.getDeviceId().length() > 0) {
            return MCCustomerServicePlugin.INSTANCE.getDeviceId();
        } else {
            return SystemUtil.INSTANCE.getDeviceId();
        }
    }

    @Override
    public long uid() {
        long companyId = 0L;
        try {
            companyId = Long.parseLong(MCCustomerServicePlugin.INSTANCE.getCompanyId());
        } catch (Exception e) {
            XLogUtilKt.xLogE(e);
        }
        return companyId;
    }

    @Override
    public String latitude() {
        return "";
    }

    @Override
    public String longitude() {
        return "";
    }
}
