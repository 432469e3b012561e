/*
 * Registers the RNPermissions native module with React Native as a lazily created
 * TurboReactPackage. The module-info map tells the runtime that the name exists, and getModule
 * builds the module only when it is asked for that exact name. A new module instance is created on
 * each matching call.
 */
package com.telbevik.pop_mobile;

import androidx.annotation.Nullable;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.zoontek.rnpermissions.RNPermissionsModule;

import java.util.HashMap;
import java.util.Map;

public class RNPermissionsPackage extends TurboReactPackage {
    @Override
    @Nullable
    public NativeModule getModule(String name, ReactApplicationContext reactApplicationContext) {
        // Any other name returns null, which means this package doesn't provide that module.
        if (name.equals("RNPermissions")) {
            return new RNPermissionsModule(reactApplicationContext);
        }
        return null;
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        return new ReactModuleInfoProvider() {
            @Override
            public final Map getReactModuleInfos() {
                return RNPermissionsPackage.createModuleInfos();
            }
        };
    }

    public static Map createModuleInfos() {
        HashMap hashMap = new HashMap();
        // The key and name must equal the string checked in getModule, or the runtime would list a
        // module that this package cannot create.
        hashMap.put("RNPermissions", new ReactModuleInfo("RNPermissions", "RNPermissions", false, false, true, false, false));
        return hashMap;
    }
}
