/*
 * Declares the JS-facing contract of the "RNReactNativeShare" module as abstract methods for a
 * concrete share module to implement. Every method is exposed to JS through @ReactMethod and kept
 * through code shrinking by @DoNotStrip. Most methods report back through a Promise, while
 * registerShare takes a configuration map and returns nothing.
 */
package com.telbevik.share;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.facebook.proguard.annotations.DoNotStrip;

public abstract class NativeRNReactNativeShareSpec extends ReactContextBaseJavaModule implements TurboModule, ReactModuleWithSpec {
    /**
     * JS finds the module by this exact string, so renaming it breaks every JS caller.
     */
    public static final String NAME = "RNReactNativeShare";

    public NativeRNReactNativeShareSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @DoNotStrip
    @ReactMethod
    public abstract void shareWeixin(ReadableMap data, Promise promise);

    @DoNotStrip
    @ReactMethod
    public abstract void isWXAppInstalled(Promise promise);

    /**
     * Takes a path string alongside the data map.
     */
    @DoNotStrip
    @ReactMethod
    public abstract void openApplet(ReadableMap data, String path, Promise promise);

    /**
     * Fire-and-forget, with no Promise.
     */
    @DoNotStrip
    @ReactMethod
    public abstract void registerShare(ReadableMap data);

    @DoNotStrip
    @ReactMethod
    public abstract void shareWeinxinNoPopWindow(ReadableMap data, String platform, Promise promise);
}
