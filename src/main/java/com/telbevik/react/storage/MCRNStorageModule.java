/*
 * Exposes a key-value store to JavaScript under the name "MCRNStorage" by forwarding each bridge
 * call to the object that MCRNStorage.getInstance returns for the application context. Reads
 * resolve a Promise with the store's result, while writes and removals return nothing, so
 * JavaScript cannot tell when they finish.
 */
package com.telbevik.react.storage;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

public class MCRNStorageModule extends ReactContextBaseJavaModule {

    public MCRNStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // React Native registers the module under this string, so JavaScript code must use exactly
        // this name.
        return "MCRNStorage";
    }

    @ReactMethod
    public void getItem(String key, final Promise promise) {
        promise.resolve(MCRNStorage.getInstance(getReactApplicationContext()).getItem(key));
    }

    @ReactMethod
    public void removeItem(String key) {
        MCRNStorage.getInstance(getReactApplicationContext()).removeItem(key);
    }

    @ReactMethod
    public void setItem(String key, String value) {
        MCRNStorage.getInstance(getReactApplicationContext()).setItem(key, value);
    }

    @ReactMethod
    public void getItems(ReadableArray keys, Promise promise) {
        // The JavaScript key array is passed to the store unchanged, and whatever the store
        // returns becomes the resolved value.
        promise.resolve(MCRNStorage.getInstance(getReactApplicationContext()).getItems(keys));
    }

    @ReactMethod
    public void removeItems(ReadableArray keys) {
        MCRNStorage.getInstance(getReactApplicationContext()).removeItems(keys);
    }
}
