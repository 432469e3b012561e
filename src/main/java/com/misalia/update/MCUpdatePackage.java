/*
 * Registers one native module, MCUpdateModule, with a React Native host and contributes no view
 * managers.
 */
package com.misalia.update;

import android.view.View;

import com.misalia.update.module.MCUpdateModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ViewManager;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class MCUpdatePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new mutable list is built on each call, holding a fresh module bound to the given
        // React context.
        return CollectionsKt.mutableListOf(new NativeModule[]{
                new MCUpdateModule(reactContext)
        });
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Empty because this package adds no native UI components.
        return new ArrayList<>();
    }
}
