/*
 * Static helpers run requests and pass their outcome to an IRequestCallback. The two Observable
 * entry points hand off to the dispatcher set by setRequestDispatcher when one is present.
 * Otherwise they apply SchedulerProvider's schedulers and subscribe, sending each item to
 * onRequestOk and any error to onRequestFailure, with logging in debug mode. The Call variant
 * enqueues a Retrofit call and treats empty or unsuccessful responses as failures. A null callback
 * is allowed everywhere on these default paths.
 */
package com.telbevik.networkmodule.request;

import com.telbevik.networkmodule.IRequestCallback;
import com.telbevik.networkmodule.MCNetManager;
import com.telbevik.networkmodule.schedulers.SchedulerProvider;
import com.telbevik.pop_mobile.AppLog;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestDispacher {

    /**
     * A shared static value that overrides the default handling in both Observable entry points
     * for every caller.
     */
    public static IRequestDispacher dispatcher;

    public static <T> void doRequestRx(Observable<T> tObservable, IRequestCallback callback) {
        // Reading the field once means the null check and the call use the same dispatcher even if
        // it is replaced at the same moment.
        IRequestDispacher current = dispatcher;
        if (current != null) {
            current.doRequest(tObservable, callback);
            return;
        }
        // Checked only after delegation, so a set dispatcher also receives null observables, while
        // the default path ignores them without notifying the callback.
        if (tObservable == null) {
            return;
        }
        // onRequestOk runs for each emitted item, so a source that emits several items reports
        // success several times.
        tObservable.compose(SchedulerProvider.getInstance().<T>applySchedulers())
                .subscribe(t -> onRxSuccess(callback, t), e -> reportRxError(callback, e));
    }

    /**
     * Behaves like doRequestRx and differs only in the handler methods it subscribes with.
     */
    public static <T> void doRequestWithDispatcher(Observable<T> tObservable, IRequestCallback callback) {
        IRequestDispacher current = dispatcher;
        if (current != null) {
            current.doRequest(tObservable, callback);
            return;
        }
        if (tObservable == null) {
            return;
        }
        tObservable.compose(SchedulerProvider.getInstance().<T>applySchedulers())
                .subscribe(t -> onDispatcherSuccess(callback, t), e -> reportDispatcherError(callback, e));
    }

    public static void reportRxError(IRequestCallback callback, Throwable e) throws Exception {
        // Errors are logged only when the network config has debug enabled; the callback is
        // notified either way.
        if (MCNetManager.netConfig.isDebug) {
            AppLog.Companion.logWithThrowable(5, "request error", e);
        }
        if (callback != null) {
            callback.onRequestFailure(e);
        }
    }


    public static void reportDispatcherError(IRequestCallback callback, Throwable e) throws Exception {
        if (MCNetManager.netConfig.isDebug) {
            AppLog.Companion.logWithThrowable(5, "request error", e);
        }
        if (callback != null) {
            callback.onRequestFailure(e);
        }
    }

    public static <T> void doRequest(Call<T> call, final IRequestCallback callback) {
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (callback != null) {
                    callback.onRequestFailure(t);
                }
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A null response, a null body or a status outside 200 to 299 all produce the same
                // generic exception, so the callback does not see the HTTP status.
                if (response == null || response.body() == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onRequestFailure(new Exception("onResponse request failed"));
                    }
                } else {
                    if (callback != null) {
                        callback.onRequestOk(response.body());
                    }
                }
            }
        });
    }

    public static void onRxSuccess(IRequestCallback callback, Object o) throws Exception {
        if (callback != null) {
            callback.onRequestOk(o);
        }
    }

    public static void onDispatcherSuccess(IRequestCallback callback, Object o) throws Exception {
        if (callback != null) {
            callback.onRequestOk(o);
        }
    }

    /**
     * Passing null restores the default scheduler-and-subscribe handling.
     */
    public static void setRequestDispatcher(IRequestDispacher iRequestDispacher) {
        dispatcher = iRequestDispacher;
    }
}
