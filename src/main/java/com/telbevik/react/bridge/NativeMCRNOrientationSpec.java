/*
 * Abstract base for the "MCRNOrientation" module, exposing setOrientation to JS and constants
 * through getTypedExportedConstants.
 */
package com.telbevik.react.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.facebook.proguard.annotations.DoNotStrip;

import java.util.Map;

public abstract class NativeMCRNOrientationSpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  public static final String NAME = "MCRNOrientation";

  public NativeMCRNOrientationSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Takes a double because JS numbers reach Java as doubles, so an implementation needing an
   * integer value must convert it.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void setOrientation(double orientation);

  public abstract Map<String, Object> getTypedExportedConstants();

  /**
   * Final, so subclasses can supply constants only through getTypedExportedConstants.
   */
  @DoNotStrip
  @Override
  public final Map<String, Object> getConstants() {
    return getTypedExportedConstants();
  }

}
