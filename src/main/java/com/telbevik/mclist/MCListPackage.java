/*
 * Hooks the list into a React Native host: asked for its native modules and view managers, this
 * package gives none of the former and a single new MCListViewManager.
 */
package com.telbevik.mclist;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the "MCList" view manager for React Native, and no native modules.
 */
public class MCListPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A fresh manager is built on every call, and the returned list is immutable.
        return Collections.<ViewManager>singletonList(new MCListViewManager());
    }
}
