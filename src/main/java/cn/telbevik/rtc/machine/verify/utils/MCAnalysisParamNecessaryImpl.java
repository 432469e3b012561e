/*
 * Supplies the values an analysis SDK requests through the MCAnalysisParamNecessary interface, as
 * one shared instance with a private constructor. The app version comes from RtcSystemUtil and the
 * device id from MachineVerifySdk, both read at each call. Every other method returns a constant:
 * 0 for numeric ids, and an empty string for location and open id.
 */
package cn.telbevik.rtc.machine.verify.utils;

import cn.telbevik.rtc.base.RtcSystemUtil;
import cn.telbevik.rtc.machine.verify.MachineVerifySdk;

import com.telbevik.android.sdk.analysis.MCAnalysisParamNecessary;

public final class MCAnalysisParamNecessaryImpl implements MCAnalysisParamNecessary {

    public static final MCAnalysisParamNecessaryImpl INSTANCE = new MCAnalysisParamNecessaryImpl();

    private MCAnalysisParamNecessaryImpl() {
    }


    @Override
    public int appId() {
        return 36;
    }

    @Override
    public String appVersion() {
        return RtcSystemUtil.INSTANCE.getAppVersionName();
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
        return MachineVerifySdk.INSTANCE.getDeviceId();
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
        return 0;
    }

    @Override
    public long uid() {
        return 0;
    }
}
