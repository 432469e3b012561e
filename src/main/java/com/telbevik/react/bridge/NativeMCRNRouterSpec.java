/*
 * Abstract base declaring the "MCRNRouter" JS interface: pushing and replacing pages, going back
 * by steps, to a component or to the root, fetching route info and preventing back navigation.
 * Only replace and fetchRoutesInfo report back to JS, through a Promise. Constants come from
 * getTypedExportedConstants via the final getConstants.
 */
package com.telbevik.react.bridge;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.facebook.proguard.annotations.DoNotStrip;

import java.util.Map;

public abstract class NativeMCRNRouterSpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  public static final String NAME = "MCRNRouter";

  public NativeMCRNRouterSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * The parameter order matches MCRNRouter.push(componentName, path, data, viewId, nativeConfig,
   * bundleName), with query in the data slot and config in the nativeConfig slot.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void push(String componentName, String path, String query, String viewId, String config, String bundleName);

  @DoNotStrip
  @ReactMethod
  public abstract void goBackTo(String componentName, String path, String query);

  @DoNotStrip
  @ReactMethod
  public abstract void replace(String componentName, String path, String query, String viewId, String config, String bundleName, Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void goToRoot(String componentName);

  /**
   * step is a double because JS numbers arrive as doubles, while MCRNRouter.go takes an int, so an
   * implementation has to narrow it.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void go(double step, String componentName, String path);

  @DoNotStrip
  @ReactMethod
  public abstract void goBack(String componentName, String path);

  @DoNotStrip
  @ReactMethod
  public abstract void fetchRoutesInfo(Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void preventBack(boolean prevent, String path);

  public abstract Map<String, Object> getTypedExportedConstants();

  @DoNotStrip
  @Override
  public final Map<String, Object> getConstants() {
    return getTypedExportedConstants();
  }

}
