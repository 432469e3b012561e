/*
 * One shared instance that hands out a transformer moving subscription work to the IO pool and
 * delivering results on the Android main thread.
 */
package com.telbevik.networkmodule.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests run on the IO scheduler and report on the main thread.
 */
public class SchedulerProvider {

    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    public <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn decides where the upstream starts wherever it sits in the chain, but
        // observeOn affects only what comes after it, so this transformer should be composed after
        // the request.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
