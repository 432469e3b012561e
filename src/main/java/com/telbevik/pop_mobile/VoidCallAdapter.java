package com.telbevik.pop_mobile;

/**
 * Runs the delegate but forwards only completion. Intermediate results are dropped, and the last
 * one is reported as null with its status.
 */
public class VoidCallAdapter<T> implements Producer<Void> {

    public final Producer<T> delegate;

    public VoidCallAdapter(Producer<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void produceResults(Consumer<Void> consumer, ProducerContext context) {
        BaseConsumer<T, Void> nullConsumer = new BaseConsumer<T, Void>(consumer) {
            @Override
            public void onNewResultImpl(T newResult, int status) {
                if (ConsumerFlags.isLast(status)) {
                    getConsumer().onNewResult(null, status);
                }
            }
        };
        delegate.produceResults(nullConsumer, context);
    }
}
