/*
 * Builds the two lists React Native asks a package for: the native modules that script reaches by
 * their getName values, and the view managers for the web view and scanner components. Each call
 * makes new instances bound to the context it is given.
 */
package com.telbevik.pop_mobile.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.telbevik.pop_mobile.support.NativeSupport;
import com.telbevik.qr.scankit.view.ReactScanManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the native modules and the view managers this app exposes to React Native.
 */
public class MCRNSCMReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();

        // All modules share the one context. The IM and pay modules register event emitters in
        // their constructors, so a second call to this method adds or replaces emitters in their
        // static lists.
        modules.add(new MCReactJavaLoginModule(reactContext));
        modules.add(new MCReactJavaMediaModule(reactContext));
        modules.add(new MCReactJavaDeviceInfoModule(reactContext));
        modules.add(new MCReactJavaIMModule(reactContext));
        modules.add(new MCReactJavaUpgradeModule(reactContext));
        modules.add(new MCReactUmengModule(reactContext));
        modules.add(new MCReactJavaVideoModule(reactContext));
        modules.add(new MCReactJavaMcPayModule(reactContext));
        modules.add(new MCReactJavaSeltelioModule(reactContext));
        modules.add(new MCReactJavaPrinterModule(reactContext));
        // NativeSupport lives in a separate support package but is exposed to script the same way
        // as the app's own modules.
        modules.add(new NativeSupport(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();

        // The order of view managers does not matter; React Native finds each one by the name it
        // reports.
        managers.add(new RNTWebViewManager());
        managers.add(new ReactScanManager());

        return managers;
    }
}
