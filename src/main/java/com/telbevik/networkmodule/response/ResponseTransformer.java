/*
 * Builds a pass-through pipeline for observables in which errors are re-emitted as they are and
 * each item is flat-mapped into a one-item observable. As a result, downstream sees the same items
 * and errors as upstream. handleResult wraps this as an ObservableTransformer so callers can apply
 * it with compose.
 */
package com.telbevik.networkmodule.response;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ResponseTransformer {

    /**
     * Applies the error and result functions to the given observable.
     */
    public static <T> ObservableSource transformResponse(Observable disposable) {
        return disposable
                .onErrorResumeNext(new ResponseTransformer.ErrorResumeFunction<>())
                .flatMap(new ResponseTransformer.ResponseFunction<T>());
    }

    public static <T> ObservableTransformer<T, T> handleResult() {
        // The cast is needed because transformResponse works on raw Observable types.
        return upstream -> (ObservableSource<T>) transformResponse(upstream);
    }

    public static class ResponseFunction<T> implements Function<T, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(T result) throws Exception {
            // Wrapping each item with Observable.just lets flatMap re-emit it unchanged.
            return Observable.just(result);
        }

        private ResponseFunction() {}
    }

    /**
     * Passes upstream errors on unchanged.
     */
    public static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(Throwable throwable) throws Exception {
            // Returning an error observable re-raises the same throwable, so onErrorResumeNext
            // does not recover from it.
            return Observable.error(throwable);
        }

        private ErrorResumeFunction() {}
    }

}
