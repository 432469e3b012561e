/*
 * Plugs the sharing native module into React Native. The host lists this package, and the bridge
 * asks it once per React context for its native modules and view managers.
 */
package com.telbevik.share;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the "WXShare" module (WeixinModule) for React Native, and no view managers.
 */
public class WeixinPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module per call, so each module is bound to the context it was created with.
        return Collections.<NativeModule>singletonList(new WeixinModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
