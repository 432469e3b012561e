/*
 * Collects diagnostic log events for an app key and posts them to a report server, and keeps that
 * key's server-issued settings current. The per-key config map comes from SeltelioBase.getConfig,
 * and the settings fetched by initSeltelioConfig are stored through SeltelioUtils: clock offset,
 * client IP, sample rate, exclude list and expiry time. Each upload first corrects the device
 * clock with the stored offset and checks how long the current vud stays valid. When less than a
 * minute remains, the event body goes into a shared in-memory queue and updateConfig rebuilds the
 * program config. After the next successful config fetch, uploadCache drains that queue on a
 * background thread. Uploads are built with OkHttpUtils, and the deprecated MallNet variants build
 * theirs with NetworkGenerator and RequestDispacher.
 */
package com.seltelio.model;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.seltelio.api.ISeltelioApi;
import com.seltelio.base.SeltelioBase;
import com.seltelio.base.SeltelioProgram;
import com.seltelio.base.SeltelioUpload;
import com.seltelio.bean.SeltelioConfigBean;
import com.seltelio.bean.SeltelioUploadResult;
import com.telbevik.analysislibrary.Util;
import com.seltelio.utils.SeltelioSystemUtils;
import com.seltelio.utils.SeltelioUtils;
import com.seltelio.utils.OkHttpUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telbevik.networkmodule.IRequestCallback;
import com.telbevik.networkmodule.NetworkGenerator;
import com.telbevik.networkmodule.converter.GsonTypeFit;
import com.telbevik.networkmodule.request.RequestDispacher;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import static com.seltelio.utils.SeltelioLogUtils.logger;

/**
 * Used as a process-wide singleton; the seltelioCache queue and the previous flow page in referrer
 * are static, so every key shares them.
 */
public class SeltelioModel {

    private static final String TAG = "SeltelioModel";

    /**
     * Sent twice with every request: as the sdk_ver query parameter and as sdk_ver inside the JSON
     * body.
     */
    private static final String SDK_VERSION = "1.5.6";

    /**
     * Threshold in milliseconds for the remaining vud validity; below it, uploads are cached or
     * dropped instead of sent.
     */
    private static final long MINUTE = 60000L;

    /**
     * Cap checked by saveCache before each insert; because the check is "size > CACHE_SIZE", the
     * queue can reach 21 entries.
     */
    private static final int CACHE_SIZE = 20;

    /**
     * Path appended to the host for log file uploads in seltelioUploadLogFile.
     */
    private static final String API_UPLOAD = "api/report/applog";

    /**
     * Path appended to the host for the GET config request in initSeltelioConfig.
     */
    private static final String API_INIT_CONFIG = "api/report/config";

    private static volatile SeltelioModel instance;

    /**
     * Page passed with the previous "flow" event; it is sent as the referrer field of the next
     * flow event, for any key.
     */
    private static String referrer;

    /**
     * Private so that instances come only from getInstance.
     */
    private SeltelioModel() {
    }

    /**
     * The report server: the config's baseURl when set (it overrides both hosts, as in
     * NetProvider), else the host that environ selects.
     */
    private static String host(HashMap<String, Object> config, String envHost) {
        // A value of any type is accepted through toString; a null or empty value falls back to
        // envHost.
        Object baseUrl = config.get("baseURl");
        return baseUrl != null && !TextUtils.isEmpty(baseUrl.toString()) ? baseUrl.toString() : envHost;
    }

    /**
     * 单例模式：避免多个实例，创建多个内存对象
     */
    public static SeltelioModel getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // volatile field lets other threads see the fully built object.
        if (instance == null) {
            synchronized (SeltelioModel.class) {
                if (instance == null) {
                    instance = new SeltelioModel();
                }
            }
        }
        return instance;
    }

    /**
     * 上传 seltelio 日志数据(OkHttp调用)
     *
     * @param key                    aid
     * @param type                   类型  custom、api、flow、appapi、appperf、log
     * @param referrer               当前页面，类型flow必传
     * @param ctm_key                类型为 custom 时必传
     * @param ctm_succ               类型为 custom 时提交
     * @param ctm_avgv1              类型为 custom 时提交
     * @param ctm_avgv2              类型为 custom 时提交
     * @param ctm_avgv3              类型为 custom 时提交
     * @param ctm_avgv4              类型为 custom 时提交
     * @param ctm_avgv5              类型为 custom 时提交
     * @param ctm_c1                 类型为 custom 时提交
     * @param ctm_c2                 类型为 custom 时提交
     * @param ctm_c3                 类型为 custom 时提交
     * @param ctm_c4                 类型为 custom 时提交
     * @param ctm_c5                 类型为 custom 时提交
     * @param w_ext                  类型为 custom 时提交
     * @param log_str                类型为 log 时提交
     * @param wDur                   类型为 appapi 时提交
     * @param wStatus                类型为 appapi 时提交
     * @param wApiurl                类型为 appapi 时提交
     * @param w_extra                类型为 appapi 时提交
     * @param r_launch               类型为 appperf 时提交
     * @param r_svtime               类型为 appperf 时提交
     * @param rBlaunch               类型为 appperf 时提交
     */
    public void seltelioUpload(String key, String type, String referrer, String ctm_key, int ctm_succ, int ctm_avgv1, int ctm_avgv2, int ctm_avgv3, int ctm_avgv4, int ctm_avgv5, String ctm_c1, String ctm_c2, String ctm_c3, String ctm_c4, String ctm_c5, String w_ext, String log_str, String wDur, String wStatus, String wApiurl, String w_extra, long r_launch, long r_svtime, long rBlaunch) {
        //获取config数据
        HashMap<String, Object> hashMap = SeltelioBase.getConfig(key);
        // Without a config map for this key there is no application, vud or aid, so the event is
        // dropped and not cached.
        if (hashMap == null) {
            logger.info("Monitor：config info is null");
            return;
        }
        //预估时间 = 当前时间 - 时间差
        long differTimeNew = SeltelioUtils.getDifferTimeNew((Application) hashMap.get("application"), key);
        // Corrected time = device time minus the offset stored at config fetch; e.g. device
        // 1,000,005,000 ms with offset 5,000 gives 1,000,000,000, which is used as the server-side
        // time.
        long currentTimeMillis = System.currentTimeMillis();
        // This corrected value is sent both as the tm query parameter and as w_tm in the body.
        long forecastTime = currentTimeMillis - differTimeNew;
        //服务端返回的过期时间
        long expireAt = SeltelioUtils.getExpireAtNew((Application) hashMap.get("application"), key);
        //剩余有效期 = 过期时间 - 预估时间
        long deadline = expireAt - forecastTime;
        // deadline is the remaining validity; e.g. expireAt 1,000,030,000 minus forecast
        // 1,000,000,000 gives 30,000 ms, below MINUTE, so the event is cached further down.
        logger.info("Monitor：forecastTime is ：" + deadline);
        //获取不期望上报的类型和key
        String excludeType = SeltelioUtils.getExcludeType((Application) hashMap.get("application"), key);
        // An empty exclude list means nothing is filtered.
        if (!TextUtils.isEmpty(excludeType)) {
            // The exclude list is comma-separated; empty entries such as the middle of "a,,b" are
            // skipped by the isEmpty check below.
            String[] split = excludeType.split(",");
            if (split != null && split.length > 0) {
                for (String st : split) {
                    // An entry matches either the event type or the custom key exactly; e.g. list
                    // "log,pay" drops every "log" event and every custom event whose ctm_key is
                    // "pay".
                    if (!TextUtils.isEmpty(st) && (st.equals(type) || st.equals(ctm_key))) {
                        logger.info("Monitor：excludeType is " + st);
                        //不期望上报
                        return;
                    }
                }
            }
        }
        //获取采样率
        int rate = SeltelioUtils.getRate((Application) hashMap.get("application"), key);
        logger.info("Monitor：rate is " + rate);
        // Rate is a percentage: 100 always sends, zero or below never sends, anything else is
        // sampled.
        if (rate == 100) {
            logger.info("Monitor：rate do nothing ");
        } else if (rate <= 0) {
            return;
        } else {
            //采样
            int random = SeltelioUtils.getRandom(1, 99);
            if (random > rate) {
                return;
            }
        }
        //上传路径
        String url = "";
        //mallnet、IMChat
        String platform_source = "";
        // A missing platform_source counts as "Market", which selects the app endpoint.
        if (hashMap.get("platform_source") != null) {
            platform_source = (String) hashMap.get("platform_source");
        } else {
            platform_source = "Market";
        }
        String api = null;
        // Only an exact "IMChat" selects the common endpoint.
        if (!TextUtils.isEmpty(platform_source) && platform_source.equals("IMChat")) {
            api = "api/report/common";
        } else {
            api = "api/report/app";
        }
        //环境  188域名
        int environ = 0;
        if (hashMap.get("environ") != null) {
            // The stored value must be an Integer for this unboxing cast to succeed.
            environ = (int) hashMap.get("environ");
        }
        // Only environ 188 selects the non-test host; any other value, including the default 0
        // when unset, selects the test host; a baseURl in the config overrides both.
        if (environ != 188) {
            url = host(hashMap, "https://fblog.test.report.example/") + api;
        } else {
            url = host(hashMap, "https://fblog.report.example/") + api;
        }
        // 获取唯一标识
        String vud = "" + hashMap.get("vud");
        // Query parameters that identify the key, the vud session and the corrected time;
        // assembleURl joins them onto the url.
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("aid", "" + hashMap.get("aid"));
        parameter.put("vud", vud);
        parameter.put("tm", "" + forecastTime);
        parameter.put("sdk_ver", SDK_VERSION);
        // The url is fixed here; a body that is cached instead of sent does not keep it, and
        // uploadCacheData builds a new url with the vud current at that time.
        url = SeltelioUtils.assembleURl(url, parameter);
        //数据json
        HashMap<String, String> bodyMap = new HashMap<>();
        // Client IP as stored by the last successful config fetch.
        bodyMap.put("ip", SeltelioUtils.getCip((Application) hashMap.get("application"), key));//ip
        bodyMap.put("log_src", "andsdk");//日志来源
        bodyMap.put("sdk_ver", SDK_VERSION);//版本号
        bodyMap.put("net", Util.getNetworkType((Application) hashMap.get("application")));//网络类型
        bodyMap.put("rate", SeltelioUtils.getRate((Application) hashMap.get("application"), key) + "");//采样率
        bodyMap.put("type", type);//type
        bodyMap.put("mode", SeltelioSystemUtils.getModel());//手机型号
        bodyMap.put("sys_ver", SeltelioSystemUtils.getSysVersionCode());//系统sdk版本
        bodyMap.put("platform", "Android");//平台
        // String concatenation turns a missing config value into the text "null" rather than
        // omitting the field; the same holds for the other "" + hashMap.get fields.
        bodyMap.put("uid", "" + hashMap.get("uid"));//商城uid
        bodyMap.put("aid", "" + hashMap.get("aid"));//aid
        bodyMap.put("w_tm", forecastTime + "");//渲染时间
        // For non-flow types this is whatever the caller passed as referrer, possibly null.
        bodyMap.put("w_url", referrer);//当前页面
        bodyMap.put("app_ver", "" + hashMap.get("app_ver"));//App版本
        bodyMap.put("n_resolv", "" + hashMap.get("n_resolv"));//分辨率
        bodyMap.put("n_brand", SeltelioSystemUtils.getBrand());//品牌
        bodyMap.put("n_id", "" + hashMap.get("n_id"));//唯一标识
        bodyMap.put("userid", "" + hashMap.get("userid"));//用户id
        //类型为自定义打点时
        if (!TextUtils.isEmpty(type) && type.equals("custom")) {
            // Fields below are added only when type is exactly "custom"; other types never send
            // them.
            bodyMap.put("ctm_key", ctm_key);//key
            // -1 or below means "not given" and omits the field, while 0 is sent; e.g. ctm_succ 0
            // adds "0", ctm_succ -1 adds nothing.
            if (ctm_succ > -1) {
                bodyMap.put("ctm_succ", ctm_succ + "");//是否成功
            }
            if (ctm_avgv1 > -1) {
                bodyMap.put("ctm_avgv1", ctm_avgv1 + "");
            }
            if (ctm_avgv2 > -1) {
                bodyMap.put("ctm_avgv2", ctm_avgv2 + "");
            }
            if (ctm_avgv3 > -1) {
                bodyMap.put("ctm_avgv3", ctm_avgv3 + "");
            }
            if (ctm_avgv4 > -1) {
                bodyMap.put("ctm_avgv4", ctm_avgv4 + "");
            }
            if (ctm_avgv5 > -1) {
                bodyMap.put("ctm_avgv5", ctm_avgv5 + "");
            }
            // The string fields are put unconditionally, so a null argument is stored as a null
            // map value.
            bodyMap.put("ctm_c1", ctm_c1);
            bodyMap.put("ctm_c2", ctm_c2);
            bodyMap.put("ctm_c3", ctm_c3);
            bodyMap.put("ctm_c4", ctm_c4);
            bodyMap.put("ctm_c5", ctm_c5);
            bodyMap.put("w_ext", w_ext);
        } else if (!TextUtils.isEmpty(type) && type.equals("log")) {//类型为log
            // Type-specific fields go in only for the exact names checked in this chain; any other
            // type sends only the common fields.
            bodyMap.put("log_str", log_str);
        } else if (!TextUtils.isEmpty(type) && type.equals("appperf")) {//类型为appperf
            bodyMap.put("r_launch", r_launch + "");
            bodyMap.put("r_svtime", r_svtime + "");
            bodyMap.put("r_blaunch", rBlaunch + "");
        } else if (!TextUtils.isEmpty(type) && type.equals("appapi")) {//类型为appapi
            bodyMap.put("w_dur", wDur);
            bodyMap.put("w_status", wStatus);
            bodyMap.put("w_apiurl", wApiurl);
            bodyMap.put("w_extra", w_extra);
        } else if (!TextUtils.isEmpty(type) && type.equals("flow")) {//类型为flow
            // The page from the previous flow event is sent as referrer; the first flow event
            // after process start sends none.
            if (!TextUtils.isEmpty(SeltelioModel.referrer)) {
                bodyMap.put("referrer", SeltelioModel.referrer);
            }
            // Stored after use, so a sequence A then B sends referrer A with B's event; this
            // static field is shared by every key.
            SeltelioModel.referrer = referrer;
            logger.info("Monitor：flow do nothing ");
        }
        // A negative deadline, meaning the vud has already expired, also takes this branch.
        if (deadline < MINUTE) {
            logger.info("Monitor：vud is expire more than a minute");
            //缓存bodyMap
            saveCache(bodyMap);
            //更新config数据
            updateConfig(key);
        } else {
            //发起Api接口上传
            seltelioUploadApi(key, url, bodyMap, expireAt);
        }
    }

    /****
     * 发起Api接口上传
     * @param key        aid
     * @param url        上传接口url
     * @param bodyMap    日志内容
     * @param expireAt   服务端返回到期时间
     */
    private void seltelioUploadApi(String key, String url, HashMap<String, String> bodyMap, long expireAt) {
        // Request body is the map serialized to JSON; the same map object is passed to saveCache
        // on a 1000 reply, so it can be retried later.
        String jsonStr = SeltelioUtils.mapToJson(bodyMap);
        // Asynchronous: the result is handled only in the callback, so seltelioUpload returns
        // before the server answers.
        OkHttpUtils.getInstance().postJson(url, jsonStr, new OkHttpUtils.ResponseCallBack() {
            @Override
            public void onFailure(String e) {
                // Network failures are only logged; the body is not cached for retry on this path.
                logger.error("Monitor upload failed：" + e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // GsonTypeFit is registered so this Gson instance parses responses the same
                    // way as the config fetch does.
                    Gson gsonBuilder = new GsonBuilder()
                            .registerTypeAdapterFactory(new GsonTypeFit())
                            .create();
                    SeltelioConfigBean seltelioConfigBean = gsonBuilder.fromJson(response, SeltelioConfigBean.class);
                    // Code 1 is success, 1000 asks for caching and a later retry, 1001 reports bad
                    // parameters; any other code, or an unparseable body caught below, is only
                    // logged.
                    if (seltelioConfigBean != null && seltelioConfigBean.getCode() == 1) {
                        logger.info("Monitor upload success !");
                    } else if (seltelioConfigBean != null && seltelioConfigBean.getCode() == 1000) {
                        //handle  客户端需要缓存上报内容，下一次有效期发起上报
                        HashMap<String, Object> hashMap = SeltelioBase.getConfig(key);
                        // If the config has disappeared the body is neither cached nor refreshed,
                        // and the final response log is skipped by this return.
                        if (hashMap == null) {
                            logger.error("Monitor：config info is null");
                            return;
                        }
                        //到期时间
                        long expireAtNew = SeltelioUtils.getExpireAtNew((Application) hashMap.get("application"), key);
                        // expireAt is the expiry read when this request was built; if the stored
                        // expiry has since changed, the config is rebuilt before the body is
                        // queued.
                        if (expireAt != expireAtNew) {
                            //更新config数据
                            updateConfig(key);
                        }
                        // The body is queued whether or not a refresh was started; it is resent
                        // only when uploadCacheData runs after a later successful config fetch.
                        saveCache(bodyMap);
                    } else if (seltelioConfigBean != null && seltelioConfigBean.getCode() == 1001) {
                        //客户端需要检查上报的数据类型
                        logger.info("Monitor upload parameter error !");
                    }
                } catch (Exception e) {
                    logger.info("Monitor throwable：" + e);
                }
                // Reached after every branch except the early return above, including after a
                // parse exception.
                logger.info("Monitor upload response：" + response);
            }
        });
    }

    /**
     * 上传 seltelio 日志数据(NetworkGenerator 调用)
     *
     * @param key                    aid
     * @param mHashMap               config配置信息
     * @param headers                header头
     * @param bodyMap                json数据
     * @param expireAt               服务端返回到期时间
     */
    @Deprecated
    private void seltelioUploadApiMallNet(String key, HashMap<String, Object> mHashMap, HashMap<String, String> headers, HashMap<String, String> bodyMap, long expireAt) {
        //环境  188域名
        int environ = 0;
        // Same environ rule as seltelioUpload: only 188 avoids the test host.
        if (mHashMap.get("environ") != null) {
            environ = (int) mHashMap.get("environ");
        }
        // The service is created on the bare host; unlike seltelioUpload, no API path is appended
        // here.
        String url = "";
        if (environ != 188) {
            url = host(mHashMap, "https://fblog.test.report.example/");
        } else {
            url = host(mHashMap, "https://fblog.report.example/");
        }
        // 日志展示
        List<Interceptor> interceptors = new LinkedList<>();
        // 回调日志
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(seltelioLog -> logger.info("Monitor config log：" + seltelioLog));
        // The BODY-level logging interceptor sends full request and response bodies to the SDK
        // logger.
        interceptors.add(httpLoggingInterceptor);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The third lambda only logs; the outcome is handled in the IRequestCallback below.
        ISeltelioApi iSeltelioApi = NetworkGenerator.createService(interceptors, ISeltelioApi.class, url, seltelioUploadResult -> logger.info("Monitor config result"), new GsonBuilder()
                .registerTypeAdapterFactory(new GsonTypeFit())
                .create());
        // A missing platform_source is treated as "Market", so only an exact "IMChat" picks
        // imUploadApi.
        String platform_source = "";
        if (mHashMap.get("platform_source") != null) {
            platform_source = (String) mHashMap.get("platform_source");
        } else {
            platform_source = "Market";
        }
        RequestDispacher.doRequestRx(!TextUtils.isEmpty(platform_source) && platform_source.equals("IMChat")
                ? iSeltelioApi.imUploadApi(headers, bodyMap)
                : iSeltelioApi.mallUploadApi(headers, bodyMap), new IRequestCallback<SeltelioUploadResult>() {
            @Override
            public void onRequestFailure(Throwable error) {
                // Failures are logged only when a Throwable is present; nothing is cached.
                if (error != null) {
                    logger.info("Monitor throwable：" + error.getMessage());
                }
            }

            @Override
            public void onRequestOk(SeltelioUploadResult response) {
                try {
                    // Same code handling as seltelioUploadApi: 1 success, 1000
                    // refresh-if-expiry-changed and cache, 1001 log.
                    if (response != null && response.getCode() == 1) {
                        logger.info("Monitor upload success !");
                    } else if (response != null && response.getCode() == 1000) {
                        //handle  客户端需要缓存上报内容，下一次有效期发起上报
                        HashMap<String, Object> hashMap = SeltelioBase.getConfig(key);
                        if (hashMap == null) {
                            logger.error("Monitor：config info is null");
                            return;
                        }
                        //到期时间
                        long expireAtNew = SeltelioUtils.getExpireAtNew((Application) hashMap.get("application"), key);
                        // Compares with the expiry captured by the caller, so a changed stored
                        // expiry starts updateConfig.
                        if (expireAt != expireAtNew) {
                            //更新config数据
                            updateConfig(key);
                        }
                        // Queued for the next uploadCacheData pass, subject to the CACHE_SIZE cap.
                        saveCache(bodyMap);
                    } else if (response != null && response.getCode() == 1001) {
                        //客户端需要检查上报的数据类型
                        logger.info("Monitor upload parameter error !");
                    }
                } catch (Exception e) {
                    logger.info("Monitor throwable：" + e);
                }
            }
        });
    }

    /**
     * 上传 seltelio 日志文件<br>
     * 注意：参数types、ctmKey为application配置黑名单使用
     *
     * @param key        aid
     * @param type       类型  api、flow、appapi、appperf、log
     * @param ctmKey     类型为 custom 时必传
     * @param dirName    上传时使用的目录名称
     * @param filePath   文件路径
     * @param fileName   文件名称
     * @param isDeleted  是否删除
     * @param isToast    是否提示
     */
    public void seltelioUploadLogFile(String key, String type, String ctmKey, String dirName, String filePath, String fileName, boolean isDeleted, boolean isToast) {
        // An empty key returns silently, with no toast even when isToast is set.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        //获取config数据
        HashMap<String, Object> hashMap = SeltelioBase.getConfig(key);
        // A missing config also returns without a toast, because the toast needs the application
        // from that map.
        if (hashMap == null) {
            logger.info("Monitor：config info is null");
            return;
        }
        //文件路径及文件是否存在
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            //文件是否提示
            if (isToast && hashMap.get("application") != null) {
                // The same "uploaded" toast is shown when there is nothing to send, so the user
                // sees one message for every early exit that follows.
                Toast.makeText((Application) hashMap.get("application"), "日志已上传！", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The file is resolved as fileName inside the filePath directory.
        File file = new File(filePath, fileName);
        // Missing paths, directories and zero-length files are all treated as nothing to send.
        if (!file.exists() || !file.isFile() || file.length() <= 0) {
            logger.info("Monitor：file does not exist");
            //文件是否提示
            if (isToast && hashMap.get("application") != null) {
                Toast.makeText((Application) hashMap.get("application"), "日志已上传！", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        //获取不期望上报的类型和key
        String excludeType = SeltelioUtils.getExcludeType((Application) hashMap.get("application"), key);
        // The same comma-separated exclusion rule as seltelioUpload, matched against type and
        // ctmKey; no sampling rate is applied to file uploads.
        if (!TextUtils.isEmpty(excludeType)) {
            String[] split = excludeType.split(",");
            if (split != null && split.length > 0) {
                for (String st : split) {
                    // A match ends the call with the same toast the other early exits show.
                    if (!TextUtils.isEmpty(st) && (st.equals(type) || st.equals(ctmKey))) {
                        logger.info("Monitor：excludeType is " + st);
                        //文件是否提示
                        if (isToast && hashMap.get("application") != null) {
                            Toast.makeText((Application) hashMap.get("application"), "日志已上传！", Toast.LENGTH_SHORT).show();
                        }
                        //不期望上报
                        return;
                    }
                }
            }
        }
        //预估时间 = 当前时间 - 时间差
        long differTimeNew = SeltelioUtils.getDifferTimeNew((Application) hashMap.get("application"), key);
        // Corrected time and remaining validity are computed as in seltelioUpload, using the
        // offset and expiry stored for this key.
        long currentTimeMillis = System.currentTimeMillis();
        long forecastTime = currentTimeMillis - differTimeNew;
        //服务端返回的过期时间
        long expireAt = SeltelioUtils.getExpireAtNew((Application) hashMap.get("application"), key);
        //剩余有效期 = 过期时间 - 预估时间
        long deadline = expireAt - forecastTime;
        logger.info("Monitor：forecastTime is ：" + deadline);
        // Unlike seltelioUpload, a file upload that is close to expiry is not queued. It is dropped
        // and only a config refresh is started.
        if (deadline < MINUTE) {
            // The call returns after starting the refresh; the caller must invoke this method
            // again to send the file.
            logger.info("Monitor：vud is expire more than a minute");
            //更新config数据
            updateConfig(key);
            return;
        }
        //上传路径
        String url = "";
        //环境  188域名
        int environ = 0;
        if (hashMap.get("environ") != null) {
            environ = (int) hashMap.get("environ");
        }
        // environ 188 picks the non-test host; the path is always API_UPLOAD, whatever the
        // platform_source.
        if (environ != 188) {
            url = host(hashMap, "https://fblog.test.report.example/") + API_UPLOAD;
        } else {
            url = host(hashMap, "https://fblog.report.example/") + API_UPLOAD;
        }
        // 获取唯一标识
        String vud = "" + hashMap.get("vud");
        // Query parameters match seltelioUpload, including the corrected tm.
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("aid", "" + hashMap.get("aid"));
        parameter.put("vud", vud);
        parameter.put("tm", "" + forecastTime);
        parameter.put("sdk_ver", SDK_VERSION);
        // The finished url, with the query string, is handed to SeltelioUpload together with the
        // metadata map.
        url = SeltelioUtils.assembleURl(url, parameter);
        //log数据
        HashMap<String, String> lMap = new HashMap<>();
        // Metadata sent with the file; unlike event bodies it has no type or w_url field.
        lMap.put("ip", SeltelioUtils.getCip((Application) hashMap.get("application"), key));//ip
        lMap.put("log_src", "andsdk");//日志来源
        lMap.put("sdk_ver", SDK_VERSION);//版本号
        lMap.put("net", Util.getNetworkType((Application) hashMap.get("application")));//网络类型
        lMap.put("rate", SeltelioUtils.getRate((Application) hashMap.get("application"), key) + "");//采样率
        lMap.put("mode", SeltelioSystemUtils.getModel());//手机型号
        lMap.put("sys_ver", SeltelioSystemUtils.getSysVersionCode());//系统sdk版本
        lMap.put("platform", "Android");//平台
        lMap.put("uid", "" + hashMap.get("uid"));//商城uid
        lMap.put("aid", "" + hashMap.get("aid"));//aid
        lMap.put("w_tm", forecastTime + "");//渲染时间
        lMap.put("app_ver", "" + hashMap.get("app_ver"));//App版本
        lMap.put("n_resolv", "" + hashMap.get("n_resolv"));//分辨率
        lMap.put("n_brand", SeltelioSystemUtils.getBrand());//品牌
        lMap.put("n_id", "" + hashMap.get("n_id"));//唯一标识
        // "" + a missing value yields the text "null", as in seltelioUpload.
        lMap.put("userid", "" + hashMap.get("userid"));//用户id
        //开始上传
        if (hashMap.get("application") != null) {
            // The upload itself, and any deletion or toast, are delegated along with dirName,
            // isDeleted and isToast; nothing is sent when the config holds no application.
            SeltelioUpload.Companion.startUploadInfo((Application) hashMap.get("application"), url, lMap, dirName, filePath, fileName, isDeleted, isToast);
        }
    }

    /**
     * 上传保存在本地的日志，发起新的上报
     *
     * @param key aid
     */
    private void uploadCache(String key) {
        // A new thread is started on each call, so the queue drain does not run on the thread that
        // delivered the config response.
        new Thread(() -> uploadCacheData(key)).start();
    }

    /**
     * 上传保存在本地的日志，子线程更新
     *
     * @param key aid
     */
    private void uploadCacheData(String key) {
        //获取config数据
        HashMap<String, Object> hashMap = SeltelioBase.getConfig(key);
        // Without config the queue is left untouched for a later pass.
        if (hashMap == null) {
            logger.info("Monitor：config info is null");
            return;
        }
        //预估时间 = 当前时间 - 时间差
        long differTimeNew = SeltelioUtils.getDifferTimeNew((Application) hashMap.get("application"), key);
        // Corrected time is computed only to check the deadline; the tm query below uses the raw
        // device time.
        long currentTimeMillis = System.currentTimeMillis();
        long forecastTime = currentTimeMillis - differTimeNew;
        //服务端返回的过期时间
        long expireAt = SeltelioUtils.getExpireAtNew((Application) hashMap.get("application"), key);
        //剩余有效期 = 过期时间 - 预估时间
        long deadline = expireAt - forecastTime;
        logger.info("Monitor：forecastTime is ：" + deadline);
        // The deadline is checked once for the whole batch; if the vud is nearly expired, nothing
        // is polled and the queue stays intact.
        if (deadline < MINUTE) {
            logger.info("Monitor：vud is expire more than a minute");
            // 更新config数据
            updateConfig(key);
            return;
        }
        //上传路径
        String url = "";
        //mallnet、IMChat
        String platform_source = "";
        // Endpoint choice uses the current platform_source, not the one that was in force when
        // each body was cached.
        if (hashMap.get("platform_source") != null) {
            platform_source = (String) hashMap.get("platform_source");
        } else {
            platform_source = "Market";
        }
        // "IMChat" selects the common endpoint, everything else the app endpoint, as in
        // seltelioUpload.
        String api = null;
        if (!TextUtils.isEmpty(platform_source) && platform_source.equals("IMChat")) {
            api = "api/report/common";
        } else {
            api = "api/report/app";
        }
        //环境  188域名
        int environ = 0;
        // The url uses the current vud and environ, so cached bodies are sent under the new
        // session.
        if (hashMap.get("environ") != null) {
            environ = (int) hashMap.get("environ");
        }
        // Only environ 188 avoids the test host.
        if (environ != 188) {
            url = host(hashMap, "https://fblog.test.report.example/") + api;
        } else {
            url = host(hashMap, "https://fblog.report.example/") + api;
        }
        // 获取唯一标识
        String vud = "" + hashMap.get("vud");
        // One url is shared by every cached body sent in this pass.
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("aid", "" + hashMap.get("aid"));
        parameter.put("vud", vud);
        // Raw device time, unlike seltelioUpload, which sends the corrected time.
        parameter.put("tm", "" + currentTimeMillis);
        parameter.put("sdk_ver", SDK_VERSION);
        // Each body still carries its own original w_tm; only the query reflects this pass.
        url = SeltelioUtils.assembleURl(url, parameter);
        //批量提交数据<失败上报>
        if (seltelioCache != null && seltelioCache.size() > 0) {
            // Only entries present when the pass starts are handled: count is read once, so
            // entries added during the drain wait for the next pass.
            logger.info("Monitor：upload cache data");
            // Set by the exclude scan below and reset after each skipped entry, so one exclusion
            // does not carry over to the next body.
            boolean isContinue = false;
            // e.g. with 3 queued bodies the loop polls at most 3 times, even if 1000 replies add
            // more during the pass.
            for (int i = 0, count = seltelioCache.size(); i < count; i++) {
                //queue队列---先进先出 FIFO
                HashMap<String, String> uploadBean = seltelioCache.poll();
                // A null poll means another thread emptied the queue, so the pass ends.
                if (uploadBean == null) {
                    // Ending here skips any remaining iterations.
                    return;
                }
                //获取采样率
                int rate = SeltelioUtils.getRate((Application) hashMap.get("application"), key);
                // Sampling is applied again with the current rate; a body dropped here has already
                // been polled, so it is gone for good.
                logger.info("Monitor：rate is " + rate);
                // rate 100 keeps every body, zero or below drops every body, otherwise a random
                // draw above rate drops it.
                if (rate == 100) {
                    logger.info("Monitor：do nothing ");
                } else if (rate <= 0 || SeltelioUtils.getRandom(1, 99) > rate) {
                    continue;
                }
                //获取不期望上报的类型和key
                String type = "" + uploadBean.get("type");
                // "" + get turns a missing ctm_key into "null", which matches only an exclude
                // entry spelled exactly "null".
                String ctmKey = "" + uploadBean.get("ctm_key");
                // The current exclude list is used, so a type excluded after caching is now
                // discarded.
                String excludeType = SeltelioUtils.getExcludeType((Application) hashMap.get("application"), key);
                // Same comma-separated matching against type or ctm_key as in seltelioUpload.
                if (!TextUtils.isEmpty(excludeType)) {
                    String[] split = excludeType.split(",");
                    if (split != null && split.length > 0) {
                        for (String st : split) {
                            if (!TextUtils.isEmpty(st) && (st.equals(type) || st.equals(ctmKey))) {
                                logger.info("Monitor：excludeType is " + st);
                                isContinue = true;
                                break;
                            }
                        }
                    }
                }
                // Excluded bodies are dropped, not re-queued.
                if (isContinue) {
                    isContinue = false;
                } else {
                    // Each body is sent in its own asynchronous request; a 1000 reply puts it back
                    // through saveCache.
                    seltelioUploadApi(key, url, uploadBean, expireAt);
                }
            }
        }
    }

    /**
     * 保存数据<缓存数据>
     *
     * @param parameterMap 日志内容
     */
    private void saveCache(HashMap<String, String> parameterMap) {
        // Null or empty maps are never queued.
        if (parameterMap == null || parameterMap.size() == 0) {
            logger.error("Monitor saveCache bodyMap is null");
            return;
        }
        // Overflow is silently dropped: once the size is above 20 the new body is discarded and
        // the older ones are kept.
        if (seltelioCache != null && seltelioCache.size() > CACHE_SIZE) {
            return;
        }
        // offer on this unbounded concurrent queue always succeeds, and poll in uploadCacheData
        // takes the oldest entry first.
        seltelioCache.offer(parameterMap);
    }

    /**
     * Static, so queued bodies from every key share one cap and are all drained by whichever key's
     * config fetch runs uploadCache.
     */
    private static final ConcurrentLinkedQueue<HashMap<String, String>> seltelioCache = new ConcurrentLinkedQueue<>();

    /**
     * 初始化获取服务器数据
     *
     * @param key aid
     */
    public void initSeltelioConfig(String key) {
        // Without a config map no request is made, and the stored settings and queue stay as they
        // are.
        HashMap<String, Object> hashMap = SeltelioBase.getConfig(key);
        if (hashMap == null) {
            logger.error("Monitor：config info is null");
            return;
        }

        // 环境  188域名
        int environ = 0;
        // environ 188 selects the non-test host; a baseURl in the config overrides both.
        if (hashMap.get("environ") != null) {
            environ = (int) hashMap.get("environ");
        }
        String url = "";
        if (environ != 188) {
            url = host(hashMap, "https://fblog.test.report.example/") + API_INIT_CONFIG;
        } else {
            url = host(hashMap, "https://fblog.report.example/") + API_INIT_CONFIG;
        }

        // Captured before the request is sent; the offset below is measured from this instant, so
        // network delay is included in it.
        long currentTimeMillis = System.currentTimeMillis();
        // The current vud is sent so the server can issue settings for this session.
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("aid", "" + hashMap.get("aid"));
        parameter.put("vud", "" + hashMap.get("vud"));
        parameter.put("tm", "" + currentTimeMillis);
        parameter.put("sdk_ver", SDK_VERSION);
        logger.info("Monitor：sdk_ver is " + SDK_VERSION);
        url = SeltelioUtils.assembleURl(url, parameter);

        // Asynchronous GET; all settings are stored inside the callback.
        OkHttpUtils.getInstance().get(url, new OkHttpUtils.ResponseCallBack() {

            @Override
            public void onFailure(String e) {
                logger.info("Monitor：" + e);
            }

            @Override
            public void onResponse(String response) {
                // An empty response skips parsing but is still logged at the end.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        Gson gsonBuilder = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeFit())
                                .create();
                        // GsonTypeFit is registered, matching the parser used for upload
                        // responses.
                        SeltelioConfigBean seltelioConfigBean = gsonBuilder.fromJson(response, SeltelioConfigBean.class);
                        // Settings are stored only for code 1 with a data object; any other reply
                        // leaves the previous values in place.
                        if (seltelioConfigBean != null && seltelioConfigBean.getCode() == 1 && seltelioConfigBean.getData() != null) {
                            //获取最新的config对象
                            HashMap<String, Object> newsHashMap = SeltelioBase.getConfig(key);
                            // The map is read again because the config may have been rebuilt while
                            // the request was in flight.
                            if (newsHashMap == null) {
                                logger.info("Monitor：config info is null");
                                return;
                            }
                            // Every setter needs the application, so nothing is stored when it is
                            // missing.
                            if (newsHashMap.get("application") != null) {
                                // 出口ip
                                String cip = seltelioConfigBean.getData().getCip();
                                // Stored client IP; later uploads copy it into the ip body field.
                                SeltelioUtils.setCip((Application) newsHashMap.get("application"), key, cip);
                                // 服务器时间
                                long stm = seltelioConfigBean.getData().getStm();
                                // 客户端时间
                                long cTm = currentTimeMillis;
                                // Offset = client send time minus server time; e.g. sent at
                                // 1,000,000 with stm 998,000 gives 2,000, so later corrected times
                                // are device time minus 2,000.
                                long differTime = cTm - stm;// 时间差
                                // The upload methods read this offset back through
                                // getDifferTimeNew to compute forecastTime.
                                SeltelioUtils.setDifferTimeNew((Application) newsHashMap.get("application"), key, differTime);
                                // Server time is stored as well; the shown methods read only the
                                // offset.
                                SeltelioUtils.setStmNew((Application) newsHashMap.get("application"), key, stm);
                                //采样率
                                int rate = seltelioConfigBean.getData().getRate();
                                //设置采样率
                                SeltelioUtils.setRate((Application) newsHashMap.get("application"), key, rate);
                                //设置不期望上传的类型和key
                                SeltelioUtils.setExcludeType((Application) newsHashMap.get("application"), key, seltelioConfigBean.getData().getExcludeType());
                                //设置到期时间
                                SeltelioUtils.setExpireAtNew((Application) newsHashMap.get("application"), key, seltelioConfigBean.getData().getExpireAt());
                                //上传缓存数据
                                uploadCache(key);
                            }
                        }
                    } catch (Exception e) {
                        // Parse or storage errors are logged; settings written before the
                        // exception stay written, and the queue is not drained.
                        logger.info("Monitor throwable：" + e);
                    }
                }
                // Every response is logged, including empty or failed ones.
                logger.info("Monitor：" + response);
            }
        });
    }


    /**
     * 初始化获取服务器数据(NetworkGenerator 调用)
     *
     * @param key aid
     */
    @Deprecated
    public void initSeltelioConfigMallNet(String key) {
        // Deprecated variant of initSeltelioConfig that goes through NetworkGenerator.
        HashMap<String, Object> hashMap = SeltelioBase.getConfig(key);
        if (hashMap == null) {
            logger.error("Monitor：config info is null");
            return;
        }

        // 环境  188域名
        int environ = 0;
        // environ 188 picks the non-test host, else the test host, unless baseURl overrides both.
        if (hashMap.get("environ") != null) {
            environ = (int) hashMap.get("environ");
        }
        String url = "";
        // The service base is the bare host; the query map is passed to requestConfig rather than
        // appended to the url.
        if (environ != 188) {
            url = host(hashMap, "https://fblog.test.report.example/");
        } else {
            url = host(hashMap, "https://fblog.report.example/");
        }

        // Captured before the request; the offset below is measured from this instant.
        long currentTimeMillis = System.currentTimeMillis();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("aid", "" + hashMap.get("aid"));
        parameter.put("vud", "" + hashMap.get("vud"));
        parameter.put("tm", "" + currentTimeMillis);
        parameter.put("sdk_ver", SDK_VERSION);
        logger.info("Monitor：sdk_ver is " + SDK_VERSION);

        // 日志展示
        List<Interceptor> interceptors = new LinkedList<>();
        // 回调日志
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(seltelioLog -> logger.info("Monitor config log：" + seltelioLog));
        // The BODY-level logging interceptor sends full request and response bodies to the SDK
        // logger.
        interceptors.add(httpLoggingInterceptor);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The result lambda only logs; the response is handled in the callback below.
        ISeltelioApi iSeltelioApi = NetworkGenerator.createService(interceptors, ISeltelioApi.class, url, seltelioConfigResult -> logger.info("Monitor config result"), new GsonBuilder()
                .registerTypeAdapterFactory(new GsonTypeFit())
                .create());
        // Response data is handled by the IRequestCallback; failures are only logged.
        RequestDispacher.doRequestRx(iSeltelioApi.requestConfig(parameter), new IRequestCallback<SeltelioConfigBean>() {
            @Override
            public void onRequestFailure(Throwable error) {
                if (error != null) {
                    logger.info("Monitor throwable：" + error.getMessage());
                }
            }

            @Override
            public void onRequestOk(SeltelioConfigBean response) {
                try {
                    // Unlike initSeltelioConfig, this success branch stores no expiry time.
                    if (response != null && response.getCode() == 1 && response.getData() != null) {
                        //获取最新的config对象
                        HashMap<String, Object> newsHashMap = SeltelioBase.getConfig(key);
                        if (newsHashMap == null) {
                            logger.info("Monitor：config info is null");
                            return;
                        }
                        // Nothing is stored when the re-read config has no application.
                        if (newsHashMap.get("application") != null) {
                            // 出口ip
                            String cip = response.getData().getCip();
                            SeltelioUtils.setCip((Application) newsHashMap.get("application"), key, cip);
                            // 服务器时间
                            long stm = response.getData().getStm();
                            // 客户端时间
                            long cTm = currentTimeMillis;
                            // Offset = send time minus server time, as in initSeltelioConfig.
                            long differTime = cTm - stm;// 时间差
                            SeltelioUtils.setDifferTimeNew((Application) newsHashMap.get("application"), key, differTime);
                            SeltelioUtils.setStmNew((Application) newsHashMap.get("application"), key, stm);
                            //采样率
                            int rate = response.getData().getRate();
                            //设置采样率
                            SeltelioUtils.setRate((Application) newsHashMap.get("application"), key, rate);
                            //设置不期望上传的类型和key
                            SeltelioUtils.setExcludeType((Application) newsHashMap.get("application"), key, response.getData().getExcludeType());
                            //上传缓存数据
                            uploadCache(key);
                        }
                    }
                } catch (Exception e) {
                    // Errors are logged, and the queue is not drained.
                    logger.info("Monitor throwable：" + e);
                }
            }
        });
    }

    /**
     * 更新config数据信息
     *
     * @param key aid
     */
    public void updateConfig(String key) {
        //获取config数据
        HashMap<String, Object> hashMap = SeltelioBase.getConfig(key);
        // An empty or missing config does nothing, so a refresh for an unknown key is silently
        // skipped.
        if (hashMap != null && hashMap.size() > 0) {
            // A new SeltelioProgram is built with a new render time and a vud made from the current
            // time. Later uploads read their config through SeltelioBase.getConfig.
            Application application = (Application) hashMap.get("application");
            // environ is copied as-is, so the rebuilt program targets the same host.
            int environ = 0;
            if (hashMap.get("environ") != null) {
                environ = (int) hashMap.get("environ");
            }
            // platform_source falls back to "Market", as the upload methods do.
            String platform_source = "";
            if (hashMap.get("platform_source") != null) {
                platform_source = hashMap.get("platform_source").toString();
            } else {
                platform_source = "Market";
            }
            //更新ChidoriProgram参数
            long currentTimeMillis = System.currentTimeMillis();
            // The rebuild needs the application; without it nothing is built and the config stays
            // unchanged.
            if (application != null) {
                // The render time and vud both come from one currentTimeMillis read, while aid,
                // uid, userid, app_ver, n_id and baseURl are copied from the old config; a missing
                // value is copied as the text "null".
                new SeltelioProgram.Builder()
                        .application(application)
                        .setRenderTime(currentTimeMillis)
                        .setAid(key)
                        .setVud(SeltelioUtils.getVud(currentTimeMillis))
                        .setUid("" + hashMap.get("uid"))
                        .setUserId("" + hashMap.get("userid"))
                        .setAppVer("" + hashMap.get("app_ver"))
                        .setN_Id("" + hashMap.get("n_id"))
                        .setPlatform_Source(platform_source)
                        .setEnviron(environ)
                        .setBaseURl(hashMap.get("baseURl") == null ? null : hashMap.get("baseURl").toString())
                        .build();
            }
        }
    }

}
