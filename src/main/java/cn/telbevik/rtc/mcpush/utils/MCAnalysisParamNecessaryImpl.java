/*
 * Supplies the values an analysis SDK requests through MCAnalysisParamNecessary for the push
 * module, as one shared instance. Device id, passport id and uid are read from MCPushManager at
 * each call, falling back to SystemUtil or to 0. The app version comes from SystemUtil, and
 * location, area, city and open id are constants.
 */
package cn.telbevik.rtc.mcpush.utils;

import cn.telbevik.rtc.mcpush.MCPushManager;
import cn.telbevik.rtc.push.utils.LogUtilKt;

import com.telbevik.android.sdk.analysis.MCAnalysisParamNecessary;

import org.jetbrains.annotations.NotNull;

public final class MCAnalysisParamNecessaryImpl implements MCAnalysisParamNecessary {

    @NotNull
    public static final MCAnalysisParamNecessaryImpl INSTANCE = new MCAnalysisParamNecessaryImpl();

    private MCAnalysisParamNecessaryImpl() {
    }


    @Override
    public int appId() {
        return 78;
    }

    @Override
    public String appVersion() {
        return SystemUtil.INSTANCE.getAppVersionName();
    }

    @Override
    public int areaId() {
        return 0;
    }

    @Override
    public int cityId() {
        return 0;
    }

    @Override
    public String deviceId() {
        // A non-empty id from MCPushManager wins; when it is empty, SystemUtil's stored or newly
        // generated UUID is used instead.
        if (MCPushManager.INSTANCE.getDeviceId().length() > 0) {
            return MCPushManager.INSTANCE.getDeviceId();
        }
        return SystemUtil.INSTANCE.getDeviceId();
    }

    @Override
    public String latitude() {
        return "";
    }

    @Override
    public String longitude() {
        return "";
    }

    @Override
    public String openId() {
        return "";
    }

    @Override
    public long passportId() {
        long uid = 0;
        try {
            // parseLong throws on null, empty or non-numeric text such as "abc", and on values
            // beyond the long range. In each case the message is logged and 0 is returned.
            uid = Long.parseLong(MCPushManager.INSTANCE.getPushUid());
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtilKt.xLogE(message == null ? "" : message);
        }
        return uid;
    }

    @Override
    public long uid() {
        long companyId = 0;
        try {
            // The uid slot carries the company id, parsed the same way as passportId, so any
            // unparsable value gives 0.
            companyId = Long.parseLong(MCPushManager.INSTANCE.getCompanyId());
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtilKt.xLogE(message == null ? "" : message);
        }
        return companyId;
    }
}
