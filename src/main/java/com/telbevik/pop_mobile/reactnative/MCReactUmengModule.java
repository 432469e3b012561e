/*
 * Exposes one JavaScript method, through the module named "MCUmeng", that starts the Umeng
 * analytics SDK with the application context as a phone device. It then turns on crash collection
 * and automatic page tracking. JS decides when init runs, so no analytics are gathered before it
 * is called. The empty listener methods exist only to satisfy React Native's event emitter
 * interface.
 */
package com.telbevik.pop_mobile.reactnative;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.telbevik.pop_mobile.MainApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MCReactUmengModule extends ReactContextBaseJavaModule {

  public MCReactUmengModule(@NonNull ReactApplicationContext reactContext) {
    super(reactContext);
  }


  @Override
  @NonNull
  public String getName() {
    return "MCUmeng";
  }

  @ReactMethod
  public void addListener(String eventName) {
    // Keep: Required for RN built in Event Emitter Calls.
  }

  @ReactMethod
  public void removeListeners(Integer count) {
    // Keep: Required for RN built in Event Emitter Calls.
  }


  /**
   * 友盟
   */
  @ReactMethod
  public void init() {

    // The SDK is initialised before the MobclickAgent options below are set, and its third
    // argument is passed as null. The context comes from MainApplication and not from this
    // module's React context.
    UMConfigure.init(MainApplication.getAppContext(), UMConfigure.DEVICE_TYPE_PHONE, null);

//    友盟奔溃统计
    MobclickAgent.setCatchUncaughtExceptions(true);
//    页面统计
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
  }

}
