/*
 * Serializes analysis events into one protobuf batch message and posts it over HTTP with OkHttp.
 * event2bytes wraps one event and list2bytes wraps a list. Each event becomes one Dot, with null
 * strings passed through Util.getNonNull and params and extra encoded as JSON strings. call passes
 * the bytes to upload, which picks the endpoint from the environment held by MCAnalysis and
 * reports whether the server answered with a successful HTTP status.
 */
package com.telbevik.analysislibrary;

import com.telbevik.android.sdk.analysis.Log;
import com.telbevik.android.sdk.analysis.GsonUtil;

import com.telbevik.analysislibrary.proto.AnalysisProto;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CallFactoryProto implements CallFactory{

    /**
     * Content type sent with every upload body.
     */
    private static final MediaType PROTO = MediaType.parse("application/x-protobuf; charset=UTF-8");

    /**
     * Supplied by MCAnalysisConfig.Builder, already carrying the UserAgentInterceptor.
     */
    private OkHttpClient okHttpClient;
    
    CallFactoryProto(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @Override
    public boolean call(byte[] bytes) {
        return upload(bytes);
    }
    
    /**
     * execute() blocks the calling thread until the server answers. Returns false for an
     * unsupported environment, an unsuccessful status or any exception, and true once the status
     * is successful, whether or not the body parses.
     */
    private boolean upload(byte[] de) {
        try {
            String uploadUrl;
            // Read on every upload, so the endpoint follows the config at send time; if MCAnalysis
            // is not initialized, getInstance throws and the outer catch turns that into false.
            int env = MCAnalysis.getInstance().currentEnv();
            switch (env) {
                case 1: {
                    uploadUrl = "https://logengine.test.example/encryptLog";
                    break;
                }
                case 2: {
                    uploadUrl = "https://pre-logengine.example/encryptLog";
                    break;
                }
                case 3: {
                    uploadUrl = "https://logengine.example/encryptLog";
                    break;
                }
                // Environment 0 yields an empty URL; any exception from building or sending a
                // request with it is caught below and reported as false.
                case 0: {
                    uploadUrl = "";
                    break;
                }
                // Values outside 0 to 3 are rejected before any request is built.
                default: {
                    Log.logFailure("环境值=%s当前不支持", env);
                    return false;
                }
            }
            RequestBody body = RequestBody.create(PROTO, de);
            Request request = new Request.Builder().url(uploadUrl).post(body).build();
            Response response = okHttpClient.newCall(request).execute();
            // isSuccessful covers HTTP codes 200 to 299.
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    try {
                        // The reply is parsed only for the debug log; a parse failure is logged
                        // but the upload still counts as successful.
                        AnalysisProto.MCPDaq.ResponeResult result = AnalysisProto.MCPDaq.ResponeResult.parseFrom(responseBody.bytes());
                        Log.debug("埋点接口请求返回 -> %s", result);
                    } catch (Exception e) {
                        Log.logException(e);
                    }
                } else {
                    Log.error("埋点接口没有返回数据！！！");
                }
                return true;
            }
            else {
                Log.debug("埋点接口请求失败，httpCode=%s",response.code());
                // A failed response is closed here; a successful one was closed by bytes().
                response.close();
                return false;
            }
        } catch (Exception e) {
            Log.logException(e);
            return false;
        }
    }
    
    /**
     * Builds a batch holding exactly one Dot. Its field mapping must stay identical to the loop in
     * list2bytes, since both fill the same message type.
     */
    @Override
    public byte[] event2bytes(MCAnalysisEvent mcEvent) {
        AnalysisProto.MCPDaq.Builder maiBuilder = AnalysisProto.MCPDaq.newBuilder();
        AnalysisProto.MCPDaq.Dot.Builder daqBuilder = AnalysisProto.MCPDaq.Dot.newBuilder()
                .setPageId(mcEvent.pageId)
                .setUrl(Util.getNonNull(mcEvent.url))
                .setReferrer(Util.getNonNull(mcEvent.referrer))
                .setType(mcEvent.type)
                .setSpm(Util.getNonNull(mcEvent.spm))
                .setParams(Util.getNonNull(GsonUtil.toJson(mcEvent.params)))
                .setExtra(Util.getNonNull(GsonUtil.toJson(mcEvent.extra)))
                .setTs(mcEvent.ts)
                .setTsOffset(mcEvent.tsOffset)
                .setNet(Util.getNonNull(mcEvent.net))
                .setMno(Util.getNonNull(mcEvent.mno))
                .setCityId(mcEvent.cityId)
                .setAreaId(mcEvent.areaId)
                .setLatitude(Util.getNonNull(mcEvent.latitude))
                .setLongitude(Util.getNonNull(mcEvent.longitude))
                .setEvent(mcEvent.event)
                .setUid((int) mcEvent.uid)
                .setPassportId(mcEvent.passportId)
                .setOpenId(Util.getNonNull(mcEvent.openId))
                .setAppId(mcEvent.appId)
                .setAppVersion(Util.getNonNull(mcEvent.appVersion))
                .setAppRuntime(Util.getNonNull(mcEvent.appRuntime))
                .setAppSystem(Util.getNonNull(mcEvent.appSystem))
                .setDeviceId(Util.getNonNull(mcEvent.deviceId))
                .setSn(Util.getNonNull(mcEvent.sn))
                .setSdkVer(Util.getNonNull(mcEvent.sdkVersion))
                .setOs(Util.getNonNull(mcEvent.os))
                .setOsVersion(Util.getNonNull(mcEvent.osVersion));
        AnalysisProto.MCPDaq build = maiBuilder.addDot(daqBuilder.build()).build();
        // The message is passed to the logger only when logging is enabled.
        if (Log.isEnabled()) {
            Log.debug("埋点上传的数据 -> %s", build);
        }
        return build.toByteArray();
    }

    /**
     * Adds one Dot per event in list order; an empty list yields a message with no dots, which is
     * still serialized and returned.
     */
    @Override
    public byte[] list2bytes(List<MCAnalysisEvent> mcAnalysisEvents) {
        AnalysisProto.MCPDaq.Builder maiBuilder = AnalysisProto.MCPDaq.newBuilder();
        for (MCAnalysisEvent mcEvent : mcAnalysisEvents) {
            AnalysisProto.MCPDaq.Dot.Builder daqBuilder = AnalysisProto.MCPDaq.Dot.newBuilder()
                    .setPageId(mcEvent.pageId)
                    .setUrl(Util.getNonNull(mcEvent.url))
                    .setReferrer(Util.getNonNull(mcEvent.referrer))
                    .setType(mcEvent.type)
                    .setSpm(Util.getNonNull(mcEvent.spm))
                    .setParams(Util.getNonNull(GsonUtil.toJson(mcEvent.params)))
                    .setExtra(Util.getNonNull(GsonUtil.toJson(mcEvent.extra)))
                    .setTs(mcEvent.ts)
                    .setTsOffset(mcEvent.tsOffset)
                    .setNet(Util.getNonNull(mcEvent.net))
                    .setMno(Util.getNonNull(mcEvent.mno))
                    .setCityId(mcEvent.cityId)
                    .setAreaId(mcEvent.areaId)
                    .setLatitude(Util.getNonNull(mcEvent.latitude))
                    .setLongitude(Util.getNonNull(mcEvent.longitude))
                    .setEvent(mcEvent.event)
                    .setUid((int) mcEvent.uid)
                    .setPassportId(mcEvent.passportId)
                    .setOpenId(Util.getNonNull(mcEvent.openId))
                    .setAppId(mcEvent.appId)
                    .setAppVersion(Util.getNonNull(mcEvent.appVersion))
                    .setAppRuntime(Util.getNonNull(mcEvent.appRuntime))
                    .setAppSystem(Util.getNonNull(mcEvent.appSystem))
                    .setDeviceId(Util.getNonNull(mcEvent.deviceId))
                    .setSn(Util.getNonNull(mcEvent.sn))
                    .setSdkVer(Util.getNonNull(mcEvent.sdkVersion))
                    .setOs(Util.getNonNull(mcEvent.os))
                    .setOsVersion(Util.getNonNull(mcEvent.osVersion));
            maiBuilder.addDot(daqBuilder.build());
        }
        AnalysisProto.MCPDaq build = maiBuilder.build();
        if (Log.isEnabled()) {
            Log.debug("埋点上传的数据 -> %s", build);
        }
        return build.toByteArray();
    }
}
