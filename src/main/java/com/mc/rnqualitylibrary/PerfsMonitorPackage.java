/*
 * Registers this library's two native modules with React Native, both built on the same
 * application context, and no view managers.
 */
package com.mc.rnqualitylibrary;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.mc.rnqualitylibrary.monitor.rn.MCRNQualityModule;
import com.mc.rnqualitylibrary.monitor.rn.RNPerfsMonitorModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The quality monitor's React Native modules: MCRNQualityModule (tags, routes, custom page views
 * from JS) and RNPerfsMonitorModule, which PerfsMonitor starts and stops.
 */
public class PerfsMonitorPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // Each call builds new module instances and returns them in a fixed-size list.
        return Arrays.asList(new MCRNQualityModule(reactContext), new RNPerfsMonitorModule(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // The library provides no native UI components.
        return Collections.emptyList();
    }
}
