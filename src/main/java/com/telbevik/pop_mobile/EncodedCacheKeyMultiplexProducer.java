/*
 * Lets the multiplexing base class group image requests by key. The base receives the next
 * producer, a name, a counter label and the finish-on-remove setting. This subclass supplies the
 * key and a way to copy each result.
 */
package com.telbevik.pop_mobile;

import android.util.Pair;

import com.facebook.imagepipeline.request.ImageRequest;

public class EncodedCacheKeyMultiplexProducer extends MultiplexProducerBase<Pair<ImageCacheKey, ImageRequest.RequestLevel>, CloseableResult> {
    public final CacheKeyFactory mCacheKeyFactory;

    public EncodedCacheKeyMultiplexProducer(CacheKeyFactory cacheKeyFactory, boolean finishOnRemove, Producer nextProducer) {
        super(nextProducer, "EncodedCacheKeyMultiplexProducer", "multiplex_enc_cnt", finishOnRemove);
        this.mCacheKeyFactory = cacheKeyFactory;
    }

    @Override // com.telbevik.pop_mobile.MultiplexProducerBase
    public Pair<ImageCacheKey, ImageRequest.RequestLevel> extractKey(ProducerContext producerContext) {
        // Two contexts give equal keys only when both the encoded cache key and the lowest
        // permitted request level match, because Pair equality compares both parts.
        ImageCacheKey cacheKey = this.mCacheKeyFactory.getEncodedCacheKey(producerContext.getImageRequest(), producerContext.getCallerContext());
        return Pair.create(cacheKey, producerContext.getLowestPermittedRequestLevel());
    }

    @Override // com.telbevik.pop_mobile.MultiplexProducerBase
    public CloseableResult cloneResult(CloseableResult result) {
        return CloseableResult.of(result);
    }
}
