/*
 * Registers four native modules with React Native. getModule builds a module on request by name,
 * and the info provider declares the same four names with their flags. Each name has to appear in
 * both places and match the NAME constant of the module's spec class, so a module added in one
 * place must be added in the other.
 */
package com.telbevik.react.bridge;

import androidx.annotation.Nullable;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import com.telbevik.react.bridge.module.MCReactJavaBridgeManagerModule;
import com.telbevik.react.bridge.module.MCReactJavaEventEmitterModule;
import com.telbevik.react.bridge.module.MCReactJavaOrientationModule;
import com.telbevik.react.bridge.module.MCReactJavaRouterModule;
import java.util.HashMap;
import java.util.Map;

public class MCRNReactPackage extends TurboReactPackage {
    @Nullable
    @Override
    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        // Names are compared exactly; any other name, including one differing only in case,
        // returns null.
        if (name.equals("MCRNRouter")) {
            return new MCReactJavaRouterModule(reactContext);
        } else if (name.equals("MCRNBridgeManager")) {
            return new MCReactJavaBridgeManagerModule(reactContext);
        } else if (name.equals("MCRNOrientation")) {
            return new MCReactJavaOrientationModule(reactContext);
        } else if (name.equals("MCRNEventEmitter")) {
            return new MCReactJavaEventEmitterModule(reactContext);
        }

        return null;
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // Builds a new map on each call. Every entry declares a classic bridge module
        // (isTurboModule false) that is not created eagerly, cannot override an existing module of
        // the same name, and reports constants.
        return () -> {
            final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
            // The map key, the module name and the class name given here are the same string.
            moduleInfos.put(
                    "MCRNRouter",
                    new ReactModuleInfo(
                            "MCRNRouter",
                            "MCRNRouter",
                            false, // canOverrideExistingModule
                            false, // needsEagerInit
                            true, // hasConstants
                            false, // isCxxModule
                            false // isTurboModule
                    )
            );
            moduleInfos.put(
                    "MCRNBridgeManager",
                    new ReactModuleInfo(
                            "MCRNBridgeManager",
                            "MCRNBridgeManager",
                            false, // canOverrideExistingModule
                            false, // needsEagerInit
                            true, // hasConstants
                            false, // isCxxModule
                            false // isTurboModule
                    )
            );
            // Its spec routes getConstants to getTypedExportedConstants, in line with hasConstants
            // being true.
            moduleInfos.put(
                    "MCRNOrientation",
                    new ReactModuleInfo(
                            "MCRNOrientation",
                            "MCRNOrientation",
                            false, // canOverrideExistingModule
                            false, // needsEagerInit
                            true, // hasConstants
                            false, // isCxxModule
                            false // isTurboModule
                    )
            );
            // The MCRNEventEmitter spec likewise routes getConstants to getTypedExportedConstants.
            moduleInfos.put(
                    "MCRNEventEmitter",
                    new ReactModuleInfo(
                            "MCRNEventEmitter",
                            "MCRNEventEmitter",
                            false, // canOverrideExistingModule
                            false, // needsEagerInit
                            true, // hasConstants
                            false, // isCxxModule
                            false // isTurboModule
                    )
            );
            return moduleInfos;
        };
    }
}
