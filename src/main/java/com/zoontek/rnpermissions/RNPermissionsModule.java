/*
 * Exposes the permission API to JavaScript as a thin bridge module: each React method forwards to
 * the static methods of RNPermissionsModuleImpl along with the application context. The module
 * owns the map of pending request callbacks and passes itself as the PermissionListener. That way
 * the activity's permission results come back through onRequestPermissionsResult to the matching
 * callback.
 */
package com.zoontek.rnpermissions;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.PermissionListener;

import java.util.Map;

@ReactModule(name = RNPermissionsModuleImpl.NAME)
public class RNPermissionsModule extends ReactContextBaseJavaModule implements PermissionListener {

  /**
   * Pending callbacks keyed by request code; request and requestMultiple add entries, and
   * onRequestPermissionsResult runs and removes them.
   */
  private final SparseArray<Callback> mCallbacks;

  public RNPermissionsModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mCallbacks = new SparseArray<Callback>();
  }

  @NonNull
  @Override
  public String getName() {
    // Reads the same constant as the ReactModule annotation, so the two names always agree.
    return RNPermissionsModuleImpl.NAME;
  }

  @Nullable
  @Override
  public Map<String, Object> getConstants() {
    // Exported to JavaScript as this module's constants.
    return RNPermissionsModuleImpl.getConstants();
  }

  @ReactMethod
  public void openSettings(Promise promise) {
    RNPermissionsModuleImpl.openSettings(getReactApplicationContext(), promise);
  }

  @ReactMethod
  public void check(String permission, Promise promise) {
    RNPermissionsModuleImpl.check(getReactApplicationContext(), permission, promise);
  }

  @ReactMethod
  public void checkNotifications(Promise promise) {
    RNPermissionsModuleImpl.checkNotifications(getReactApplicationContext(), promise);
  }

  @ReactMethod
  public void checkMultiple(ReadableArray permissions, Promise promise) {
    RNPermissionsModuleImpl.checkMultiple(getReactApplicationContext(), permissions, promise);
  }

  @ReactMethod
  public void request(String permission, Promise promise) {
    // Passes this module as the listener and hands over its callback map, so a pending request can
    // be answered later.
    RNPermissionsModuleImpl.request(getReactApplicationContext(), this, mCallbacks, permission, promise);
  }

  @ReactMethod
  public void requestNotifications(ReadableArray options, Promise promise) {
    RNPermissionsModuleImpl.requestNotifications(getReactApplicationContext(), promise);
  }

  @ReactMethod
  public void requestMultiple(ReadableArray permissions, Promise promise) {
    // Same routing as request; one callback covers the whole batch.
    RNPermissionsModuleImpl.requestMultiple(getReactApplicationContext(), this, mCallbacks, permissions, promise);
  }

  @ReactMethod
  public void shouldShowRequestRationale(String permission, Promise promise) {
    RNPermissionsModuleImpl.shouldShowRequestRationale(getReactApplicationContext(), permission, promise);
  }

  @ReactMethod
  public void checkLocationAccuracy(Promise promise) {
    RNPermissionsModuleImpl.checkLocationAccuracy(promise);
  }

  @ReactMethod
  public void requestLocationAccuracy(String purposeKey, Promise promise) {
    RNPermissionsModuleImpl.requestLocationAccuracy(promise);
  }

  @ReactMethod
  public void openPhotoPicker(Promise promise) {
    RNPermissionsModuleImpl.openPhotoPicker(promise);
  }

  @Override
  public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Called by the host activity with the code that was given to requestPermissions. The
    // implementation returns true once no callback is pending.
    return RNPermissionsModuleImpl.onRequestPermissionsResult(getReactApplicationContext(), mCallbacks, requestCode, grantResults);
  }
}
