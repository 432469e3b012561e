/*
 * Uploads event batches as a Protobuf message over OkHttp. list2bytes maps each event to a Dot
 * inside one Daq message and serializes it. call hands the bytes to send, which posts them
 * synchronously to the environment's encryptLog address, or to the configured base URL with that
 * path added. Success means an HTTP success status; the ResponeResult in the body is decoded only
 * for logging.
 */
package com.telbevik.android.sdk.analysis;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.spruce.daq.utils.proto.ProtoDaq;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Proto格式的上传策略，将List-MCAnalysisEvent编码成proto格式Daq
 **/
public class CallFactoryProto implements CallFactory {

    public static final MediaType PROTO_MEDIA_TYPE = MediaType.parse("application/x-protobuf; charset=UTF-8");
    @NonNull
    public final OkHttpClient client;
    /**
     * Logging is on by default here, while the cache classes and the JSON uploader start with it
     * off.
     */
    public boolean enableLog = true;

    public CallFactoryProto(@NonNull OkHttpClient client) {
        this.client = client;
    }

    /**
     * Returns false rather than throwing on any failure: no analysis instance, an unknown
     * environment, a network error, or a non-success status.
     */
    public final boolean send(@NonNull byte[] bytes) {
        try {
            Analysis analysis = MCAnalysis.getAnalysis();
            if (analysis == null) {
                return false;
            }
            // 依据环境选择上传地址
            int currentEnv = analysis.currentEnv();
            String baseUrl;
            // Environment 0 has an empty address, which OkHttp rejects when the request is built;
            // the exception is caught and send returns false unless a configured URL applies.
            switch (currentEnv) {
                case 0:
                    baseUrl = "";
                    break;
                case 1:
                    baseUrl = "https://test.collector.example/encryptLog";
                    break;
                case 2:
                    baseUrl = "https://pre.collector.example/encryptLog";
                    break;
                case 3:
                    baseUrl = "https://collector.example/encryptLog";
                    break;
                default:
                    Log.logFailure("环境值=%s当前不支持", currentEnv);
                    return false;
            }

            if (analysis.getAnalysisConfig() != null) {
                String url = analysis.getAnalysisConfig().baseUrl;
                // The path is appended to the configured value, so a base of X becomes
                // X/encryptLog.
                if (!TextUtils.isEmpty(url) && url.contains("http")) {
                    baseUrl = url + "/encryptLog";
                    Log.debug("埋点接口获取外部域名", baseUrl);
                }
            }

            RequestBody body = RequestBody.create(PROTO_MEDIA_TYPE, bytes);
            Request request = new Request.Builder()
                    .url(baseUrl)
                    .post(body)
                    .build();
            // Blocks the calling thread until the server answers.
            Response response = client.newCall(request).execute();
            boolean successful = response.isSuccessful();
            if (successful) {
                ResponseBody body2 = response.body();
                if (body2 != null) {
                    try {
                        // The decoded result is only logged, so a reply that cannot be parsed
                        // still counts as a successful upload.
                        ProtoDaq.Daq.ResponeResult result = ProtoDaq.Daq.ResponeResult.parseFrom(body2.bytes());
                        if (enableLog) {
                            Log.debug("埋点接口请求返回 -> %s", result);
                        }
                    } catch (Exception e) {
                        if (enableLog) {
                            Log.logException(e);
                        }
                    }
                } else {
                    if (enableLog) {
                        Log.error("埋点接口没有返回数据！！！");
                    }
                }
            } else {
                if (enableLog) {
                    Log.debug("埋点接口请求失败，httpCode=%s", response.code());
                }
                // A failed response is closed here; a successful one was closed by bytes().
                response.close();
            }
            return successful;
        } catch (Exception e) {
            if (enableLog) {
                Log.logException(e);
            }
            return false;
        }
    }

    @Override
    public byte[] list2bytes(@NonNull List<MCAnalysisEvent> events) {
        final ProtoDaq.Daq.Builder builder = ProtoDaq.Daq.newBuilder();
        for (MCAnalysisEvent event : events) {
            // Protobuf string setters throw on null, so each string field goes through
            // nullToEmpty. The params and extra maps are embedded as JSON strings. The event field
            // is fixed at 1 to mark a tracking dot, as opposed to 2 for risk records. The user id
            // is narrowed to int, which keeps only its low 32 bits, so 4294967301 is sent as 5.
            builder.addDot(ProtoDaq.Daq.Dot.newBuilder()
                    .setPageId(event.pageId)                    // 页面唯一ID
                    .setUrl(Util.nullToEmpty(event.url))                 // 页面链接
                    .setReferrer(Util.nullToEmpty(event.referrer))       // 来源链接
                    .setSessionId(Util.nullToEmpty(event.sessionId))     // Session_id
                    .setReferId(Util.nullToEmpty(event.referId))         // 上一步操作label_id
                    .setSeqId(Util.nullToEmpty(event.seqId))             // SeqID
                    .setType(event.type)                       // 事件类型
                    .setSpm(Util.nullToEmpty(event.spm))                 // spm
                    .setParams(Util.nullToEmpty(GsonUtil.toJson(event.params)))          // 上报分析类数据
                    .setExtra(Util.nullToEmpty(GsonUtil.toJson(event.extra)))            // 预留参数
                    .setTs(event.timestamp)                    // 本地时间戳
                    .setTsOffset(event.tsOffset)               // 时间戳的偏移
                    .setNet(Util.nullToEmpty(event.net))                 // 网络
                    .setMno(Util.nullToEmpty(event.mobileNetworkOperator))               // 移动网络运营商
                    .setCityId(event.cityId)                   // 城市ID
                    .setAreaId(event.areaId)                   // 出货区域
                    .setLatitude(Util.nullToEmpty(event.latitude))       // 纬度
                    .setLongitude(Util.nullToEmpty(event.longitude))     // 经度
                    .setEvent(1)                               // 1：打点  2:风控
                    .setUid((int) event.userId)      // uid 用户ID
                    .setPassportId(event.passportId)           // passportId
                    .setOpenId(Util.nullToEmpty(event.openId))           // OpenID
                    .setAppId(event.appId)                     // appid
                    .setAppVersion(Util.nullToEmpty(event.appVersion))   // appversion app客户端版本
                    .setAppRuntime(Util.nullToEmpty(event.appRuntime))   // app运行环境
                    .setAppSystem(Util.nullToEmpty(event.appSystem))     // 平台类型
                    .setDeviceId(Util.nullToEmpty(event.deviceId))       // 设备ID
                    .setTid(Util.nullToEmpty(event.transactionId))       // 一次交易流程的唯一标识符
                    .setSn(Util.nullToEmpty(event.serialNumber))         // Serial 为手机的系列号
                    .setSdkVer(Util.nullToEmpty(event.sdkVersion))       // sdk版本号
                    .setOs(Util.nullToEmpty(event.os))                    // 操作系统
                    .setOsVersion(Util.nullToEmpty(event.osVersion))                       // 操作系统版本
                    .setAppKey(Util.nullToEmpty(event.appKey))                             // appKey
                    .build()
            );
        }
        ProtoDaq.Daq daq = builder.build();
        // toString is wrapped in its own try so that a failure while building the log text cannot
        // stop the encoding; it only runs when logging is on.
        if (enableLog) {
            String daqString = "";
            try {
                daqString = daq.toString();
            } catch (Exception e) {
                Log.error("打印埋点信息报错 -> %s", e);
            }
            Log.debug("埋点上传的数据 -> %s", daqString);
        }
        // These bytes are what call later sends as the request body.
        return daq.toByteArray();
    }

    @Override
    public boolean call(@NonNull byte[] bytes) {
        // call only delegates to send, so both entry points behave the same.
        return send(bytes);
    }
}
