/*
 * Registers a script-callable module whose methods accept their arguments and return without
 * acting, so calls from JavaScript succeed and leave no native effect.
 */
package com.telbevik.pop_mobile.reactnative;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Native module published to JavaScript as "MCSeltelio". Every method here is an empty no-op.
 */
public class MCReactJavaSeltelioModule extends ReactContextBaseJavaModule {

    public MCReactJavaSeltelioModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "MCSeltelio";
    }

    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(Integer count) {
    }
    @ReactMethod
    public void log(String sql) {
    }
}
