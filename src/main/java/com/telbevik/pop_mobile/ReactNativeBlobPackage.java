/*
 * Registers one React Native module. getModule builds the blob utility module when asked for its
 * name, and the info provider advertises that same name. The name strings in both methods must
 * stay identical, or a lookup for the advertised module returns null.
 */
package com.telbevik.pop_mobile;

import androidx.annotation.Nullable;

import com.ReactNativeBlobUtil.ReactNativeBlobUtil;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class ReactNativeBlobPackage extends TurboReactPackage {
	@Nullable
	@Override
	/**
	 * 注册 Turbo Module 模块
	 */
	public NativeModule getModule(String name, ReactApplicationContext reactContext) {
		if (name.equals("ReactNativeBlobUtil")) {
			return new ReactNativeBlobUtil(reactContext);
		} else {
			// Any other name yields null, meaning this package does not supply that module.
			return null;
		}
	}

	@Override
	public ReactModuleInfoProvider getReactModuleInfoProvider() {
		return () -> {
			// A fresh map is built each time the provider is invoked.
			final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
			ReactModuleInfo reactModuleInfo = new ReactModuleInfo(
					"ReactNativeBlobUtil",
					"ReactNativeBlobUtil",
					false, // canOverrideExistingModule
					false, // needsEagerInit
					true, // hasConstants
					false, // isCxxModule
					false  // isTurboModule
			);
			moduleInfos.put("ReactNativeBlobUtil", reactModuleInfo);

			return moduleInfos;
		};
	}
}
