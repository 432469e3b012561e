/*
 * Wraps another Producer so that at most maxConcurrent requests run through it at once.
 * produceResults either claims a slot by raising runningCount or parks the consumer and context in
 * pendingQueue. startProducer hands each started request to satisfiedProducer behind a
 * ThrottlingConsumer. When that consumer sees a last result, a failure or a cancellation, it calls
 * dispatchNext, which either passes the freed slot to the oldest queued request on the executor or
 * lowers runningCount. After construction, runningCount is read and written only while holding the
 * producer's monitor.
 */
package com.telbevik.pop_mobile;

import android.util.Pair;

import com.facebook.common.internal.Preconditions;
import com.facebook.imagepipeline.producers.BaseConsumer;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.DelegatingConsumer;
import com.facebook.imagepipeline.producers.Producer;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class ThrottlingProducer<T> implements Producer<T> {
    public final Executor executor;
    public final int maxConcurrent;
    public final Producer<T> satisfiedProducer;
    public final ConcurrentLinkedQueue<Pair<Consumer<T>, ProducerContext>> pendingQueue;
    /**
     * Counts requests started and not yet finished; it stays within maxConcurrent because a freed
     * slot is handed on when the queue is non-empty. Example: with maxConcurrent 2 and three
     * requests, 2 run and 1 waits; when one finishes the count stays 2 and the waiting request
     * starts.
     */
    public int runningCount;

    /**
     * Forwards every callback to the wrapped consumer first, and only then releases or hands on
     * the slot.
     */
    public class ThrottlingConsumer extends DelegatingConsumer<T, T> {

        public final void dispatchNext() {
            final Pair pair;
            synchronized (ThrottlingProducer.this) {
                // Polling and decrementing under the same lock that produceResults uses stops a
                // new request from being queued between an empty poll and the decrement, which
                // would leave it waiting with no slot left to free.
                pair = ThrottlingProducer.this.pendingQueue.poll();
                if (pair == null) {
                    ThrottlingProducer throttlingProducer = ThrottlingProducer.this;
                    throttlingProducer.runningCount--;
                }
            }
            if (pair != null) {
                // The next request starts through the executor rather than inside this callback.
                // Its slot is already counted, so it calls startProducer directly instead of
                // produceResults.
                ThrottlingProducer.this.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Pair next = pair;
                        ThrottlingProducer.this.startProducer((Consumer) next.first, (ProducerContext) next.second);
                    }
                });
            }
        }

        @Override
        public void onCancellationImpl() {
            getConsumer().onCancellation();
            dispatchNext();
        }

        @Override
        public void onFailureImpl(Throwable throwable) {
            getConsumer().onFailure(throwable);
            dispatchNext();
        }

        @Override
        public void onNewResultImpl(T result, int status) {
            getConsumer().onNewResult(result, status);
            // Intermediate results keep the slot; only the last result frees it.
            if (BaseConsumer.isLast(status)) {
                dispatchNext();
            }
        }

        public ThrottlingConsumer(Consumer<T> consumer) {
            super(consumer);
        }
    }

    /**
     * maxConcurrent is not checked; with 0 or less, every request is queued and none is ever
     * started.
     */
    public ThrottlingProducer(int maxConcurrent, Executor executor, Producer<T> satisfiedProducer) {
        this.maxConcurrent = maxConcurrent;
        this.executor = Preconditions.checkNotNull(executor);
        this.satisfiedProducer = Preconditions.checkNotNull(satisfiedProducer);
        this.pendingQueue = new ConcurrentLinkedQueue<>();
        this.runningCount = 0;
    }

    @Override
    public void produceResults(Consumer<T> consumer, ProducerContext producerContext) {
        // The start event is reported for every request, queued or not, while the matching finish
        // event comes from startProducer, so for a queued request it appears only when the request
        // actually starts.
        producerContext.getProducerListener().onProducerStart(producerContext, "ThrottlingProducer");
        boolean queued = true;
        synchronized (this) {
            int running = this.runningCount;
            if (running >= this.maxConcurrent) {
                this.pendingQueue.add(Pair.create(consumer, producerContext));
            } else {
                this.runningCount = running + 1;
                queued = false;
            }
        }
        if (queued) {
            return;
        }
        startProducer(consumer, producerContext);
    }

    public void startProducer(Consumer<T> consumer, ProducerContext producerContext) {
        producerContext.getProducerListener().onProducerFinishWithSuccess(producerContext, "ThrottlingProducer", null);
        this.satisfiedProducer.produceResults(new ThrottlingConsumer(consumer), producerContext);
    }
}
