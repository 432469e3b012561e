/*
 * Builds and completes the two kinds of record the SDK uploads. fillEvent lets optional
 * interceptors add entries to an event's params and extra maps, then stamps the event with values
 * from the configuration and the device. createRiskBuilder and buildRisk form a two-step pair: the
 * builder is timestamped when it is created, and buildRisk later adds device, memory, storage,
 * CPU, network and installed-package details plus the time elapsed since that timestamp. The
 * root-check result is kept in a static field and reused by later calls.
 */
package com.telbevik.android.sdk.analysis;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telbevik.pop_mobile.MethodInvoker;
import com.spruce.daq.utils.proto.ProtoDaq;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

class EventFactory {

    /**
     * The timestamp set here is the reference point for tsOffset in buildRisk, so create the
     * builder first and call buildRisk afterwards.
     */
    public static ProtoDaq.Daq.Risk.Builder createRiskBuilder() {
        return ProtoDaq.Daq.Risk.newBuilder()
                .setTs(System.currentTimeMillis());
    }

    /**
     * Mutates the given event and returns the same object. config.paramNecessary is used without a
     * null check, so it must be set.
     */
    public static MCAnalysisEvent fillEvent(@NonNull MCAnalysisEvent event, @NonNull MCAnalysisConfig config) {
        Application application = config.application;
        MCAnalysisParamNecessary necessary = config.paramNecessary;

        if (config.paramInterceptor != null) {
            Map<String, Object> params = event.params;
            // A missing map is replaced by an empty LinkedHashMap, so the interceptor always gets
            // a map and insertion order is kept when it is serialized.
            if (null == params) {
                params = new LinkedHashMap<>();
            }
            // 在监听回调中，业务方会自定义添加参数
            config.paramInterceptor.intercept(params);
            // 更新事件中的参数
            event.params = params;
            // Whatever the interceptor stored under tid becomes the transaction id as a string,
            // e.g. the number 123 becomes "123" and a null value becomes "null".
            if (params.containsKey("tid")) {//交易流水号，以字符串为准
                event.transactionId = "" + params.get("tid");
            }
        }

        if (config.extraInterceptor != null) {
            Map<String, Object> extra = event.extra;
            if (null == extra) {
                extra = new LinkedHashMap<>();
            }
            config.extraInterceptor.intercept(extra);
            event.extra = extra;
        }

        // The network type is always sent empty.
        event.net = "";                                  // 网络状态
        event.mobileNetworkOperator = Util.getMobileNetworkOperator(application);// 移动网络运营商
        event.cityId = necessary.cityId();                          // 城市id
        event.areaId = necessary.areaId();                          // 出货区域
        event.latitude = necessary.latitude();
        event.longitude = necessary.longitude();
        event.userId = necessary.uid();
        event.passportId = necessary.passportId();
        event.openId = necessary.openId();
        event.appId = necessary.appId();
        event.appVersion = necessary.appVersion();
        event.appRuntime = "native";
        event.appSystem = "android";
        event.serialNumber = Util.getSerialNumber(application);
        event.deviceId = necessary.deviceId();
        event.sdkVersion = "2.9.8";
        // os joins brand and model with a comma, e.g. brand B and model M give "B,M".
        event.os = Build.BRAND + "," + MethodInvoker.getModel();
        event.osVersion = MethodInvoker.getReleaseVersion();
        event.appKey = config.appKey;
        return event;
    }

    // 缓存的Root检测结果：-1 未检测，1 已Root，0 未Root
    public static int rootedState = -1;

    public static ProtoDaq.Daq.Risk buildRisk(@NonNull ProtoDaq.Daq.Risk.Builder builder,
                                              @NonNull Context context,
                                              @NonNull MCAnalysisParamNecessary paramNecessary,
                                              boolean isDebug
    ) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isRooted;
        // rootedState is -1 until the first check; after that the stored 1 or 0 is reused and
        // RiskUtil.isRooted is not called again.
        if (rootedState != -1) {
            isRooted = rootedState == 1;
        } else {
            isRooted = RiskUtil.isRooted();
            rootedState = isRooted ? 1 : 0;
        }
        // Event 2 marks a risk record. Each installed-package flag is true when findInstalledApp
        // returns a non-empty result. The display string joins width and height, e.g. 1080x2400.
        // tsOffset is the time between createRiskBuilder and this call, e.g. a builder created at
        // 1000 ms and built at 1250 ms gives 250, cast to int.
        builder.setEvent(2)//1：打点 2:风控
                .setUid((int) paramNecessary.uid())//用户ID
                .setPassportId(paramNecessary.passportId())//passportId
                .setDeviceId(Util.nullToEmpty(paramNecessary.deviceId()))//设备ID
                .setDeviceName(Util.nullToEmpty(MethodInvoker.getModel()))//设备名称
                .setSsid(Util.nullToEmpty(Util.getSsid(context)))//Wi-Fi的ssid
                .setLat(Util.nullToEmpty(paramNecessary.latitude()))//纬度
                .setLng(Util.nullToEmpty(paramNecessary.longitude()))//经度
                .setPackageName(Util.nullToEmpty(context.getPackageName()))//包名
                .setAppId(paramNecessary.appId())//appid
                .setAppVersion(Util.nullToEmpty(paramNecessary.appVersion()))//客户端版本
                .setIsRooted(isRooted)//是否Root
                .setIsHooked(!TextUtils.isEmpty(RiskUtil.findInstalledApp(context, "de.robv.android.xposed" + ".installer")))//是否hook
                .setAndroidId(Util.nullToEmpty(RiskUtil.getAndroidId(context)))//AndroidId
                .setBuildRelease(Util.nullToEmpty(MethodInvoker.getReleaseVersion()))// android系统版本
                .setBuildDisplay(RiskUtil.getScreenWidth(context) + "x" + RiskUtil.getScreenHeight(context))// 分辨率
                .setBuildProduct(Util.nullToEmpty(Build.BRAND + " " + MethodInvoker.getModel()))// 品牌 型号
                .setBuildTags(Util.nullToEmpty(Build.TAGS))// 标示
                .setBatteryStatus(Util.nullToEmpty(Util.getBatteryStatus(context)))// 电池状态
                .setLanguage(Util.nullToEmpty(Locale.getDefault().getLanguage()))// app语言
                .setTimeZone(Util.nullToEmpty(TimeZone.getDefault().getID()))// 所在时区
                .setBootTime(SystemClock.elapsedRealtime()) // 开机时长ms
                .setCurrentTime(currentTimeMillis)// 当前时间戳
                .setDeviceTotalMemorySize(Util.getTotalMemorySize(context))// 设备总内存
                .setDeviceAvailableMemorySize(Util.getAvailableMemorySize(context))// 可用内存
                .setSdTotalSize(Util.getSdTotalSize(context))// SD总存储空间
                .setSdAvailableSize(Util.getSdAvailableSize(context))// SD可用存储空间
                .setMaxCpuFreq(Util.getMaxCpuFreq())// CPU最大频率
                .setMinCpuFreq(Util.getMinCpuFreq())// CPU最小频率
                .setCurCpuFreq(Util.getCurCpuFreq())// CPU当时频率
                .setCpuInfo(Util.nullToEmpty(Util.getCpuInfo()))// CPU信息
                .setCpuName(Util.nullToEmpty(Util.getCpuName()))// CPU名称
                .setRunningTasks(Util.nullToEmpty(Util.getRunningTasks(context))) // 当前运行中的进程
                .setWechatExist(!TextUtils.isEmpty(RiskUtil.findInstalledApp(context, "com.tencent.mm"))) // 是否存在微信
                .setOpenId(paramNecessary.openId()) // 微信openId
                // wifi 列表
                .setWifiList(Util.getWifiList(context))
                .setTsOffset((int) (currentTimeMillis - builder.getTs()));
        return builder.build();
    }

    public EventFactory() {}
}
