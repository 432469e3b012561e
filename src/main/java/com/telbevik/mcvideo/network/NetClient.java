/*
 * Builds and holds two Retrofit services, one for the business API and one for uploads, on one
 * shared NetClient. Each service gets its own OkHttpClient with a logging interceptor followed by
 * a header interceptor. The base URLs, upload timeout and common headers are read from
 * VideoController at build time. getCommonInstance and getUploadInstance build their service on
 * first use. The logger peeks at each response, reads its code and message as a BaseResponse, and
 * reports a summary through the host's video callback.
 */
package com.telbevik.mcvideo.network;

import android.text.TextUtils;

import com.telbevik.mcvideo.VideoController;
import com.telbevik.mcvideo.constant.Constants$NetServer;
import com.telbevik.mcvideo.network.request.MyGsonConverterFactory;
import com.telbevik.mcvideo.network.response.BaseResponse;
import com.telbevik.loginlibrary.utils.GsonUtil;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 功能描述：网络请求客户端<br>
 */
public class NetClient {
    /**
     * Business connect timeout in milliseconds; the read timeout is three times this, 60000 ms.
     */
    private static final long DEFAULT_TIMEOUT = 20000L;
    private static final long UPLOAD_PIC_TIMEOUT = 60000L;

    private NetClient() {
    }

    /**
     * Fallback charset when a response has no content type or its content type names no charset.
     */
    private final static Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Both services stay null until their init runs with a non-empty base URL.
     */
    private NetService netCommonService;
    private NetUploadService netUploadService;

    /**
     * Copies every common header from VideoController onto the request, converting each value with
     * toString and skipping null values. Builder.header replaces any earlier value of the same
     * name. The map is fetched again for each request.
     */
    public static void addBusinessHttpHeader(Request.Builder builder) {
        Map<String, Object> headersMap = VideoController.getInstance().getCommonHeader();
        for (String key : headersMap.keySet()) {
            Object obj = headersMap.get(key);
            if (obj != null) {
                builder.header(key, obj.toString());
            }
        }
    }

    public static void addUploadHttpHeader(Request.Builder builder) {

    }

    /**
     * Adds headers per request according to the server it was built for. A null server matches
     * neither branch, so the request passes through unchanged.
     */
    public static class HeaderInterceptor implements Interceptor {

        private Constants$NetServer netServer;

        public HeaderInterceptor(Constants$NetServer server) {
            netServer = server;
        }

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request oldRequest = chain.request();

            // 新的请求
            Request.Builder requestBuilder = oldRequest.newBuilder();
            if (netServer == Constants$NetServer.upload) {
                addUploadHttpHeader(requestBuilder);
            } else if (netServer == Constants$NetServer.business) {
                addBusinessHttpHeader(requestBuilder);
            }
            return chain.proceed(requestBuilder.build());
        }
    }

    /**
     * desc   : 初始化okhttputils
     */
    public static void init(Interceptor header) {
        // Builds a new common service each time it is called, replacing the one held before,
        // unless the business URL is empty.
        NetClientHolder.INSTANCE.initNewOkHttpClient(header);
    }

    /**
     * 初始化上传
     */
    public static void initUpload(Interceptor header) {
        NetClientHolder.INSTANCE.initUploadClient(header);
    }

    /**
     * Lazy build: if the business URL is empty, the service stays null, null is returned, and the
     * next call tries again.
     */
    public static NetService getCommonInstance() {
        if (NetClientHolder.INSTANCE.netCommonService == null) {
            init(new HeaderInterceptor(Constants$NetServer.business));
        }
        return NetClientHolder.INSTANCE.netCommonService;
    }

    public static NetUploadService getUploadInstance() {
        if (NetClientHolder.INSTANCE.netUploadService == null) {
            initUpload(new HeaderInterceptor(Constants$NetServer.upload));
        }
        return NetClientHolder.INSTANCE.netUploadService;
    }

    /**
     * INSTANCE is created when the holder class is first initialised, and the JVM runs class
     * initialisation once.
     */
    public static class NetClientHolder {
        private static final NetClient INSTANCE = new NetClient();

        private NetClientHolder() {
        }
    }

    private void initNewOkHttpClient(Interceptor header) {
        // Interceptors run in the order added, so the logger sees the request before
        // HeaderInterceptor adds headers; the headers it logs omit those common ones.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT * 3, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor());
        // 添加header拦截器
        if (header != null)
            builder.addInterceptor(header);

        // With an empty URL, no Retrofit is built and netCommonService keeps its previous value.
        String serverUrl = getCommonUrl();
        if (!TextUtils.isEmpty(serverUrl)) {
            netCommonService = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(MyGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(serverUrl)
                    .build().create(NetService.class);
        }
    }

    private String getUploadUrl() {
        return VideoController.getInstance().getUploadUrl();
    }

    private String getCommonUrl() {
        return VideoController.getInstance().getBusinessUrl();
    }

    /**
     * The upload timeout is taken in milliseconds and used for connect, read and write alike.
     */
    private int getUploadTimeOut() {
        return VideoController.getInstance().getUploadTimeOut();
    }

    /**
     * Mirrors initNewOkHttpClient, but uses the plain GsonConverterFactory and the controller's
     * upload timeout for all three phases.
     */
    private void initUploadClient(Interceptor header) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(getUploadTimeOut(), TimeUnit.MILLISECONDS)
                .readTimeout(getUploadTimeOut(), TimeUnit.MILLISECONDS)
                .writeTimeout(getUploadTimeOut(), TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor());
        // 添加header拦截器
        if (header != null)
            builder.addInterceptor(header);

        String uploadUrl = getUploadUrl();
        if (!TextUtils.isEmpty(uploadUrl)) {
            netUploadService = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(uploadUrl)
                    .build().create(NetUploadService.class);
        }
    }

    /**
     * An inner, non-static class, so it needs a NetClient instance; both init methods create it
     * from one.
     */
    public class LoggerInterceptor implements Interceptor {

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();

            // nanoTime gives elapsed time only; the difference is divided by 1e6 below to log
            // milliseconds.
            long startTime = System.nanoTime();

            // A request without a body counts as 0 bytes; contentLength is -1 when unknown, which
            // formats as "-1.00B".
            long contentLength = request.body() != null ? request.body().contentLength() : 0;
            String strUnit;
            // "#.00" keeps two decimals but no leading zero. For example, 1536 bytes gives
            // 1536/1024 = 1.5, logged as "1.50KB". 500 bytes gives "500.00B", and 0 gives ".00B".
            // Sizes of 1 GiB or more log an empty size.
            NumberFormat df = new DecimalFormat("#.00");
            if (contentLength < 1024)
                strUnit = df.format(contentLength * 1.0) + "B";
            else if (contentLength < 1024 * 1024)
                strUnit = df.format(contentLength * 1.0 / 1024) + "KB";
            else if (contentLength < 1024 * 1024 * 1024)
                strUnit = df.format(contentLength * 1.0 / (1024 * 1024)) + "MB";
            else
                strUnit = "";

            // 记录响应返回的时间
            Response response;
            // An IOException from the chain propagates before any logging.
            response = chain.proceed(request);
            long endTime = System.nanoTime();

            // 复制响应体，不消耗原始响应流
            ResponseBody copy = response.peekBody(1024 * 1024);
            long responseContentLen = copy.contentLength();

            // Bodies with a Content-Encoding other than identity are not decoded as text, so they
            // are returned unlogged.
            if (!bodyEncoded(response.headers())) {
                BufferedSource source = copy.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.getBuffer();
                Charset charset = UTF8;
                MediaType contentType = copy.contentType();
                if (contentType != null) {
                    try {
                        // 设置返回数据的编码格式
                        charset = contentType.charset(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        // An unknown charset name ends logging for this response, and the response
                        // is returned as is.
                        return response;
                    }
                }
                // Bodies that look binary are not parsed or logged.
                if (!isPlaintext(buffer)) {
                    return response;
                }
                // An empty peeked body produces no log.
                if (responseContentLen != 0) {
                    // Reads from a clone, so the peeked buffer is not consumed. An error object's
                    // code and msg take priority over ret and message. If parsing yields null, the
                    // code stays -1 and the message stays "".
                    BaseResponse baseResponse = GsonUtil.fromJson(buffer.clone().readString(charset), BaseResponse.class);
                    int code = -1;
                    String errorMsg = "";
                    if (baseResponse != null && baseResponse.error != null) {
                        code = baseResponse.error.code;
                        errorMsg = baseResponse.error.msg;
                    } else if (baseResponse != null) {
                        code = baseResponse.ret;
                        errorMsg = baseResponse.message;
                    }
                    String log = "{requestSize: " + strUnit + ", headers: " + request.headers() + ", url: " + request.url()
                            + ", totalTime: " + (endTime - startTime) / 1e6d + "ms , code: " + code + ", message: " + errorMsg
                            + ", responseCode: " + response.code() + "}";
                    // Sends the log through the host callback with code -1000.
                    VideoController.getInstance().getVideoCallBack().VideoCallBack(-1000, log);

                }
            }

            return response;
        }

    }

    /**
     * True for any Content-Encoding other than identity, compared case-insensitively; an absent
     * header means false.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Samples up to 16 code points from the first 64 bytes. Any ISO control character that is not
     * whitespace marks the body as binary, so a 0x00 byte fails while "{\"ret\":0}\n" passes. An
     * empty buffer passes. Any exception while reading counts as not plain text.
     */
    public static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }


}
