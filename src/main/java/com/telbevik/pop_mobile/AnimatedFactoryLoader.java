/*
 * Creates one shared animated factory by instantiating an implementation class through reflection
 * and keeping it in static fields. Once a call succeeds, initialized is set, and later calls skip
 * reflection and return the stored factory.
 */
package com.telbevik.pop_mobile;

import java.util.concurrent.ExecutorService;

public class AnimatedFactoryLoader {
    public static AnimatedFactory factory;
    public static boolean initialized;

    public static AnimatedFactory createAnimatedFactory(PipelineConfig apply, PlatformBitmapFactory platformBitmapFactory, BufferPool<PoolKey, PoolEntry> clip, boolean createAnimatedFactory, ExecutorService drawableFactory) {
        boolean shouldDispose = !initialized;
        if (shouldDispose) {
            // Any Throwable from the class lookup or the constructor is swallowed, which leaves
            // factory null so the next call tries again.
            try {
                factory = (AnimatedFactory) Class.forName("com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl")
                        .getConstructor(PipelineConfig.class, PlatformBitmapFactory.class, BufferPool.class, Boolean.TYPE, ExecutorType.class)
                        .newInstance(apply, platformBitmapFactory, clip, createAnimatedFactory, drawableFactory);
            } catch (Throwable th) {
            }
            if (factory != null) {
                initialized = true;
            }
        }
        return factory;
    }
}
