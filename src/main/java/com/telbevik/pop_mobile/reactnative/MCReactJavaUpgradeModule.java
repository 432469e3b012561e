/*
 * Bridges JavaScript, as "MCAndroidUpgrade", to the shared Upgrade and JSBundleUtils singletons
 * that handle hot-fix bundles. JS can read the local hot-fix version, start an upgrade to a given
 * remote version, and register or unregister the upgrade receiver. Each call passes the React
 * application context and hands the work to the singleton, so state lives there and not in this
 * module. The receiver calls are meant to be used in pairs.
 */
package com.telbevik.pop_mobile.reactnative;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.telbevik.android.upgrade.Upgrade;
import com.telbevik.android.upgrade.util.JSBundleUtils;

public class MCReactJavaUpgradeModule extends ReactContextBaseJavaModule {

  public MCReactJavaUpgradeModule(@NonNull ReactApplicationContext context) {
    super(context);
  }


  @Override
  @NonNull
  public String getName() {
    return "MCAndroidUpgrade";
  }

  @ReactMethod
  public void getLocalHotfixVersion(Promise promise) {
    // Resolves with whatever version the bundle utility reports and never rejects.
    promise.resolve(JSBundleUtils.Companion.getInstance().getHotFixVersion());
  }

  @ReactMethod
  public void beginUpgrade(String remoteHotFixVersion) {
    // The call returns to JS at once with no promise, so the outcome is only visible through the
    // Upgrade singleton's own effects.
    Upgrade.Companion.getInstance().beginUpgrade(getReactApplicationContext(), remoteHotFixVersion);
  }

  @ReactMethod
  public void registerReceiver() {
    Upgrade.Companion.getInstance().registerReceiver(getReactApplicationContext());
  }

  @ReactMethod
  public void unregisterReceiver() {
    Upgrade.Companion.getInstance().unregisterReceiver(getReactApplicationContext());
  }


  @ReactMethod
  public void addListener(String eventName) {
    // Keep: Required for RN built in Event Emitter Calls.
  }

  @ReactMethod
  public void removeListeners(Integer count) {
    // Keep: Required for RN built in Event Emitter Calls.
  }
}
