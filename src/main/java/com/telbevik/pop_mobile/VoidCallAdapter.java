/*
 * Fresco producer that runs another producer and reports only its completion: intermediate results
 * are dropped and the final result reaches the consumer as null with its status flags kept.
 */
package com.telbevik.pop_mobile;

import com.facebook.imagepipeline.producers.BaseConsumer;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.DelegatingConsumer;
import com.facebook.imagepipeline.producers.Producer;
import com.facebook.imagepipeline.producers.ProducerContext;

public class VoidCallAdapter<T> implements Producer<Void> {

    public final Producer<T> delegate;

    public VoidCallAdapter(Producer<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void produceResults(Consumer<Void> consumer, ProducerContext context) {
        DelegatingConsumer<T, Void> nullConsumer = new DelegatingConsumer<T, Void>(consumer) {
            @Override
            public void onNewResultImpl(T newResult, int status) {
                // Failures and cancellations are forwarded by DelegatingConsumer itself; only new
                // results are filtered here.
                if (BaseConsumer.isLast(status)) {
                    getConsumer().onNewResult(null, status);
                }
            }
        };
        delegate.produceResults(nullConsumer, context);
    }
}
