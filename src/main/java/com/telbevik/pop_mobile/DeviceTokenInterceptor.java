/*
 * OkHttp interceptor that stamps each outgoing request with a Device-Token header taken from
 * Global.DEVICE_TOKEN. Before that it checks connectivity only to log the URL when no network is
 * available; the request still proceeds. If proceeding with the rewritten request throws, it
 * proceeds once more with the unmodified request.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.telbevik.loginlibrary.global.Global;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceTokenInterceptor implements Interceptor {

    public static final String TAG = "hk1";

    /**
     * Returns false for a null context or when no active network info is returned; otherwise
     * returns the info's availability and logs it.
     */
    public final boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager mgrConn = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = MethodInvoker.getActiveNetworkInfo(mgrConn);
            if (networkInfo != null) {
                boolean isConnected = networkInfo.isAvailable();
                if (isConnected) {
                    Log.v(TAG, "当前的网络连接可用");
                } else {
                    Log.v(TAG, "当前的网络连接不可用");
                }
                return isConnected;
            } else {
                Log.v(TAG, "上下文对象不能为空");
            }
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (!isNetworkAvailable(Global.getContext())) {
            Log.e(TAG, originalRequest.url().toString());
        }
        Headers.Builder builder = originalRequest.headers().newBuilder();

        String deviceToken = Global.DEVICE_TOKEN;
        if (!TextUtils.isEmpty(deviceToken)) {
            // set replaces any existing Device-Token values; a null or empty token leaves the
            // headers as they were.
            builder.set("Device-Token", deviceToken);
        }

        Request newRequest = originalRequest.newBuilder().headers(builder.build()).build();
        try {
            return chain.proceed(newRequest);
        } catch (Exception e) {
            return chain.proceed(chain.request());
        }
    }
}
