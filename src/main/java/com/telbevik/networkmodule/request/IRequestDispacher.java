/*
 * Pluggable handler that runs an Observable request and reports to a callback.
 */
package com.telbevik.networkmodule.request;

import com.telbevik.networkmodule.IRequestCallback;

import io.reactivex.Observable;

public interface IRequestDispacher {
    <T> void doRequest(Observable<T> tObservable, IRequestCallback<T> callback);
}
