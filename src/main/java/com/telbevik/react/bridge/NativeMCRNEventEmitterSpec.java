/*
 * Abstract base for the "MCRNEventEmitter" module, whose single JS call postMessage takes an event
 * name and a parameter map.
 */
package com.telbevik.react.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.facebook.proguard.annotations.DoNotStrip;

import java.util.Map;

public abstract class NativeMCRNEventEmitterSpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  public static final String NAME = "MCRNEventEmitter";

  public NativeMCRNEventEmitterSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @DoNotStrip
  @ReactMethod
  public abstract void postMessage(String eventName, ReadableMap params);

  /**
   * Subclasses return their constants here. getConstants is final and only delegates, so the
   * constants JS sees come from this method alone.
   */
  public abstract Map<String, Object> getTypedExportedConstants();

  @DoNotStrip
  @Override
  public final Map<String, Object> getConstants() {
    return getTypedExportedConstants();
  }

}
