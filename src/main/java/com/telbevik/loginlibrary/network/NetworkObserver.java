/*
 * Turns failures of RxJava network Observables into BaseResponse values, so a failed request
 * arrives as a response rather than an error. toErrorCode maps exception types to local codes:
 * 888, 889 and 900 to 907. applyErrorHandling converts errors, subscribes on the io scheduler and
 * passes each response through ResponseErrorHandler, which shows a toast for non-zero codes.
 * withErrorReturn converts and schedules only, leaving user messages to the caller.
 */
package com.telbevik.loginlibrary.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.telbevik.loginlibrary.utils.MCApiServiceUtils;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

public class NetworkObserver {
    /**
     * 错误码定义
     * 888：No Connection
     * 889：Other
     * 900：ConnectTimeout
     * 901：SocketTimeout
     * 902：NoRouteToHost
     * 903：SSL
     * 904：Interrupted
     * 905：IO
     * 906：Connect
     * 907：Socket
     */
    public static int toErrorCode(Throwable e) {
        // Order matters, because subclasses are tested before their parents.
        // NoRouteToHostException and ConnectException come before SocketException, and the socket
        // and SSL types come before IOException, so a ConnectException yields 906, not 907 or 905.
        if (e instanceof UnknownHostException) {
            return 888;
        } else if (e instanceof ConnectTimeoutException) {
            return 900;
        } else if (e instanceof SocketTimeoutException) {
            return 901;
        } else if (e instanceof NoRouteToHostException) {
            return 902;
        } else if (e instanceof SSLException) {
            return 903;
        } else if (e instanceof InterruptedException) {
            return 904;
        } else if (e instanceof ConnectException) {
            return 906;
        } else if (e instanceof SocketException) {
            return 907;
        } else if (e instanceof IOException) {
            return 905;
        } else {
            // Any other throwable, such as a runtime exception, maps to 889.
            return 889;
        }
    }

    public static BaseResponse toErrorResponse(final Throwable e) throws Exception {
        MCLogUtils.e("Network-ERR", "error " + e.getMessage());
        Log.e("xxx", "fff", e);
        // The throwable's message, possibly null, becomes the error text, and data stays null.
        return new ErrorResponse<>(toErrorCode(e), e.getMessage());
    }



    /**
     * Builds the same result as toErrorResponse; the two differ only in which chain uses them.
     */
    public static BaseResponse toErrorResponseSafe(final Throwable e) throws Exception {
        MCLogUtils.e("Network-ERR", "error " + e.getMessage());
        Log.e("xxx", "fff", e);
        return new ErrorResponse<>(toErrorCode(e), e.getMessage());
    }


    public static <T> Observable<BaseResponse<T>> applyErrorHandling(Observable<BaseResponse<T>> source) {
        // onErrorReturn comes before map, so converted network errors also reach
        // ResponseErrorHandler and get a toast. subscribeOn puts the request, and normally the
        // handler, on the io scheduler.
        return source
                .onErrorReturn(NetworkObserver::toErrorResponse)
                .subscribeOn(Schedulers.io())
                .map(new ResponseErrorHandler<T>());
    }

    public static <T> Observable<BaseResponse<T>> withErrorReturn(Observable<BaseResponse<T>> source) {
        return source
                .onErrorReturn(NetworkObserver::toErrorResponseSafe)
                .subscribeOn(Schedulers.io());
    }

    public static class ErrorResponse<T> extends BaseResponse<T> {
        public ErrorResponse(int ret, String error) {
            super(ret, error);
        }
    }

    public static class ResponseErrorHandler<T> implements Function<BaseResponse<T>, BaseResponse<T>> {
        @SuppressLint("CheckResult")
        @Override
        public BaseResponse<T> apply(BaseResponse<T> response) throws Exception {
            final String[] error = {response.getError()};
            // The condition reduces to ret != 0, since 888 and 889 are already non-zero; ret 0
            // passes through with no side effect.
            if (response.getRet() != 0 || (response.getRet() == 888 || response.getRet() == 889)) {
                // Error text containing 403 also triggers an app-init request with a null
                // argument, before the toast is scheduled.
                if (!TextUtils.isEmpty(error[0]) && error[0].contains("403")) {
                    MCApiServiceUtils.getAppInitApi(null);
                }
                // Toasts must be shown on the main thread
                Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                // Codes produced by toErrorCode get a connectivity toast carrying
                                // the code; for example, a SocketTimeoutException shows 901.
                                if (response.getRet() == 888 || response.getRet() == 889 || response.getRet() == 900 ||
                                        response.getRet() == 901 || response.getRet() == 902 || response.getRet() == 903 ||
                                        response.getRet() == 904 || response.getRet() == 905 || response.getRet() == 906 ||
                                        response.getRet() == 907) {
                                    MCToastUtils.showToast("请保证网络畅通，稍后再试（" + response.getRet() + "）");
                                } else if (!TextUtils.isEmpty(error[0]) && (error[0].contains("500") ||
                                        error[0].contains("403"))) {
                                    MCToastUtils.showToast("服务开小差了，请稍后再试（" + response.getRet() + "）");
                                } else if (response.getRet() == 10130 || response.getRet() == 10140) {
                                    MCLogUtils.e("触发了滑块验证（" + response.getRet() + "）");
                                } else if (response.getRet() == 2057) {
                                    MCLogUtils.e("密码输入错误十次（" + response.getRet() + "）");
                                } else {
                                    // Otherwise the server text is shown unless it is null or ret
                                    // is 100; an empty string is still passed to showToast.
                                    if (error[0] != null && response.getRet() != 100) MCToastUtils.showToast(error[0]);
                                }
                                MCLogUtils.e("发生错误了======》" + error[0] + "ret"+response.getRet());
                            }
                        });
            }
            // The same response is returned in every case, so subscribers still see the non-zero
            // ret.
            return response;
        }
    }
}
