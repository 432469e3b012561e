/*
 * Declares the JS-facing contract of the "MCRNStorage" module as abstract methods that a concrete
 * module must implement. Each method carries @ReactMethod, so the bridge exposes it to JS, and
 * @DoNotStrip, so code shrinking keeps it. Calls that return data hand their result back through a
 * Promise, while setters, removals and clear return nothing to JS.
 */
package com.telbevik.react.storage;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.facebook.proguard.annotations.DoNotStrip;

public abstract class NativeMCRNStorageSpec extends ReactContextBaseJavaModule implements TurboModule, ReactModuleWithSpec {

    /**
     * Must match the name the implementing module reports, since JS looks the module up by this
     * string.
     */
    public static final String NAME = "MCRNStorage";

    public NativeMCRNStorageSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }


    /**
     * Gives JS no completion signal, so a read issued right after it gets no ordering guarantee
     * from this signature.
     */
    @DoNotStrip
    @ReactMethod
    public abstract void setItem(String itemId, String itemValue);

    @DoNotStrip
    @ReactMethod
    public abstract void getItem(String itemId, Promise promise);

    @DoNotStrip
    @ReactMethod
    public abstract void getAllKeys(Promise promise);

    @DoNotStrip
    @ReactMethod
    public abstract void removeItem(String itemId);

    @DoNotStrip
    @ReactMethod
    public abstract void removeItems(ReadableArray itemIds);

    /**
     * Takes a whole array of keys in one bridge call instead of one call per key.
     */
    @DoNotStrip
    @ReactMethod
    public abstract void getItems(ReadableArray keys, Promise promise);

    /**
     * Takes only a promise, while MCRNStorageModuleImpl's getHotfixVersion also needs an Activity
     * and rejects the promise when it is null.
     */
    @DoNotStrip
    @ReactMethod
    public abstract void getHotfixVersion(Promise promise);

    @DoNotStrip
    @ReactMethod
    public abstract void clear();


}
