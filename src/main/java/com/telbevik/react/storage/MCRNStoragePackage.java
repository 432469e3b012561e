/*
 * Registers one native storage module with React Native, building a MCRNStorageModule only when
 * the runtime asks for the name "MCRNStorage" and describing it through module metadata.
 */
package com.telbevik.react.storage;

import androidx.annotation.Nullable;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class MCRNStoragePackage extends TurboReactPackage {

  @Nullable
  @Override
  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
    // Any other name yields null, and this string must match the key registered below.
    if (name.equals("MCRNStorage")) {
      return new MCRNStorageModule(reactContext);
    } else {
      return null;
    }
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    return () -> {
      final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
      // The build flag decides whether the module is registered as a TurboModule.
      boolean isTurboModule = BuildConfig.IS_NEW_ARCHITECTURE_ENABLED;
      moduleInfos.put(
        "MCRNStorage",
        new ReactModuleInfo(
          "MCRNStorage",
          "MCRNStorage",
          false, // canOverrideExistingModule
          false, // needsEagerInit
          true, // hasConstants
          false, // isCxxModule
          isTurboModule // isTurboModule
      ));
      return moduleInfos;
    };
  }
}
