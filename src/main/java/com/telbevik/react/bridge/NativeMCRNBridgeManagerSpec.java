/*
 * Abstract base for the "MCRNBridgeManager" module. Subclasses implement the three @ReactMethod
 * calls JS can make, and @DoNotStrip keeps those methods from being removed by code shrinking.
 */
package com.telbevik.react.bridge;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.facebook.proguard.annotations.DoNotStrip;

public abstract class NativeMCRNBridgeManagerSpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  public static final String NAME = "MCRNBridgeManager";

  public NativeMCRNBridgeManagerSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * The result comes back through the Promise, while the other two methods return nothing to JS.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void createBridge(ReadableMap params, Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void lazyCreateBridge(ReadableMap params);

  /**
   * Takes only a bundle name, unlike the two map-based creation calls.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void invalidateBridge(String bundleName);
}
