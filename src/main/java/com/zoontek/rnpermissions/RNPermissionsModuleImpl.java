/*
 * Implements the permission checks and requests behind the bridge module as static methods that
 * resolve each promise with granted, denied, blocked or unavailable. Checks read the permission
 * state directly. A request that needs the user stores a callback under a request code in the
 * caller's map, then asks the current PermissionAwareActivity using that code. When the activity
 * reports back, onRequestPermissionsResult finds the callback by its code, and the callback turns
 * the results and the activity's rationale answer into a status.
 */
package com.zoontek.rnpermissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RNPermissionsModuleImpl {

  /**
   * Error code for every rejection caused by a missing or unsuitable activity, and also for a
   * failure to start the settings screen.
   */
  private static final String ERROR_INVALID_ACTIVITY = "E_INVALID_ACTIVITY";
  public static final String NAME = "RNPermissions";

  /**
   * Static, so it is shared by all callers; each request takes the current value and then
   * increments it, which keeps codes unique while the process lives.
   */
  private static int mRequestCode = 0;
  private static final String GRANTED = "granted";
  private static final String DENIED = "denied";
  private static final String UNAVAILABLE = "unavailable";
  private static final String BLOCKED = "blocked";

  public static Map<String, Object> getConstants() {
    HashMap<String, Object> constants = new HashMap<>();
    constants.put("available", Arguments.createArray());
    return constants;
  }

  /**
   * Maps a permission name to a field of Manifest.permission by stripping the two prefixes. For
   * example, android.permission.CAMERA becomes CAMERA, a field that exists, so it counts as
   * available; a name with any other prefix keeps that prefix, matches no field and counts as
   * unavailable.
   */
  private static boolean isPermissionUnavailable(@NonNull final String permission) {
    String fieldName = permission
      .replace("android.permission.", "")
      .replace("com.android.voicemail.permission.", "");

    try {
      Manifest.permission.class.getField(fieldName);
      return false;
    } catch (NoSuchFieldException ignored) {
      return true;
    }
  }

  // Only used on Android < 13 (the POST_NOTIFICATIONS runtime permission isn't available)
  private static WritableMap getLegacyNotificationsResponse(
    final ReactApplicationContext reactContext,
    final String disabledStatus
  ) {
    // Reflects only the app-wide notification switch, and the settings map is returned empty.
    final boolean enabled = NotificationManagerCompat.from(reactContext).areNotificationsEnabled();
    final WritableMap output = Arguments.createMap();
    final WritableMap settings = Arguments.createMap();

    // When notifications are off, the status is the caller's choice: denied from
    // checkNotifications, blocked from requestNotifications.
    output.putString("status", enabled ? GRANTED : disabledStatus);
    output.putMap("settings", settings);

    return output;
  }

  public static void openSettings(
    final ReactApplicationContext reactContext,
    final Promise promise
  ) {
    try {
      final Intent intent = new Intent();
      final String packageName = reactContext.getPackageName();

      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      // Needed because the activity is started from the application context rather than from an
      // activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // A package URI opens the details screen of this app.
      intent.setData(Uri.fromParts("package", packageName, null));

      reactContext.startActivity(intent);
      // Resolves as soon as the screen is launched, not when the user comes back.
      promise.resolve(true);
    } catch (Exception e) {
      promise.reject(ERROR_INVALID_ACTIVITY, e);
    }
  }

  public static void check(
    final ReactApplicationContext reactContext,
    final String permission,
    final Promise promise
  ) {
    // A null or unknown name resolves as unavailable without asking the system.
    if (permission == null || isPermissionUnavailable(permission)) {
      promise.resolve(UNAVAILABLE);
      return;
    }

    Context context = reactContext.getBaseContext();

    // Before Android 6.0 permissions are granted at install time, so a missing one cannot be asked
    // for and is reported as blocked.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      promise.resolve(context.checkPermission(permission, Process.myPid(), Process.myUid())
        == PackageManager.PERMISSION_GRANTED
        ? GRANTED
        : BLOCKED);
      return;
    }

    // From 6.0 on, a permission that is not granted is reported as denied, because a check alone
    // cannot tell whether a request would still show a dialog.
    if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
      promise.resolve(GRANTED);
    } else {
      promise.resolve(DENIED);
    }
  }

  public static void checkNotifications(
    final ReactApplicationContext reactContext,
    final Promise promise
  ) {
    // Never asks the user; reports denied when notifications are off.
    promise.resolve(getLegacyNotificationsResponse(reactContext, DENIED));
  }

  public static void checkMultiple(
    final ReactApplicationContext reactContext,
    final ReadableArray permissions,
    final Promise promise
  ) {
    // One entry per name, keyed by the name itself, so duplicate names collapse into one key.
    final WritableMap output = new WritableNativeMap();
    Context context = reactContext.getBaseContext();

    for (int i = 0; i < permissions.size(); i++) {
      String permission = permissions.getString(i);

      if (isPermissionUnavailable(permission)) {
        output.putString(permission, UNAVAILABLE);
      } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        output.putString(
          permission,
          context.checkPermission(permission, Process.myPid(), Process.myUid())
            == PackageManager.PERMISSION_GRANTED
            ? GRANTED
            : BLOCKED);
      } else if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
        output.putString(permission, GRANTED);
      } else {
        output.putString(permission, DENIED);
      }
    }

    promise.resolve(output);
  }

  public static void request(
    final ReactApplicationContext reactContext,
    final PermissionListener listener,
    final SparseArray<Callback> callbacks,
    final String permission,
    final Promise promise
  ) {
    // The same early answers as check: unavailable, the pre-6.0 result, or granted without showing
    // any dialog.
    if (permission == null || isPermissionUnavailable(permission)) {
      promise.resolve(UNAVAILABLE);
      return;
    }

    Context context = reactContext.getBaseContext();

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      promise.resolve(context.checkPermission(permission, Process.myPid(), Process.myUid())
        == PackageManager.PERMISSION_GRANTED
        ? GRANTED
        : BLOCKED);
      return;
    }

    if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
      promise.resolve(GRANTED);
      return;
    }

    try {
      // Throws IllegalStateException when there is no current activity or it cannot request
      // permissions; the catch below rejects the promise.
      PermissionAwareActivity activity = getPermissionAwareActivity(reactContext);

      // The callback is stored before requestPermissions, so it is already in the map when the
      // result arrives under the same code.
      callbacks.put(
        mRequestCode,
        new Callback() {
          @Override
          public void invoke(Object... args) {
            // args[0] holds the grant results and args[1] the activity, as passed in by
            // onRequestPermissionsResult.
            int[] results = (int[]) args[0];

            // An empty results array counts as not granted.
            if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
              promise.resolve(GRANTED);
            } else {
              PermissionAwareActivity activity = (PermissionAwareActivity) args[1];

              // After a refusal, if a rationale is still offered the app may ask again, so the
              // status is denied; otherwise the system will no longer show the dialog, so the
              // status is blocked.
              if (activity.shouldShowRequestPermissionRationale(permission)) {
                promise.resolve(DENIED);
              } else {
                promise.resolve(BLOCKED);
              }
            }
          }
        });

      activity.requestPermissions(new String[] {permission}, mRequestCode, listener);
      // Incremented only after the request, so the stored callback and the request share one code.
      mRequestCode++;
    } catch (IllegalStateException e) {
      promise.reject(ERROR_INVALID_ACTIVITY, e);
    }
  }

  public static void requestNotifications(
    final ReactApplicationContext reactContext,
    final Promise promise
  ) {
    promise.resolve(getLegacyNotificationsResponse(reactContext, BLOCKED));
  }

  public static void requestMultiple(
    final ReactApplicationContext reactContext,
    final PermissionListener listener,
    final SparseArray<Callback> callbacks,
    final ReadableArray permissions,
    final Promise promise
  ) {
    final WritableMap output = new WritableNativeMap();
    // Names that still need a dialog, kept in order; position j in this list is the index of that
    // name's result in the callback.
    final ArrayList<String> permissionsToCheck = new ArrayList<String>();
    // Counts the names already answered without a dialog.
    int checkedPermissionsCount = 0;
    Context context = reactContext.getBaseContext();

    for (int i = 0; i < permissions.size(); i++) {
      String permission = permissions.getString(i);

      if (isPermissionUnavailable(permission)) {
        output.putString(permission, UNAVAILABLE);
        checkedPermissionsCount++;
      } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        output.putString(
          permission,
          context.checkPermission(permission, Process.myPid(), Process.myUid())
            == PackageManager.PERMISSION_GRANTED
            ? GRANTED
            : BLOCKED);

        checkedPermissionsCount++;
      } else if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
        output.putString(permission, GRANTED);
        checkedPermissionsCount++;
      } else {
        permissionsToCheck.add(permission);
      }
    }

    // When every name was answered directly, the promise resolves at once and no activity is
    // needed. For example, CAMERA already granted plus one unknown name gives a count of 2 out of
    // 2.
    if (permissions.size() == checkedPermissionsCount) {
      promise.resolve(output);
      return;
    }

    try {
      PermissionAwareActivity activity = getPermissionAwareActivity(reactContext);

      callbacks.put(
        mRequestCode,
        new Callback() {
          @Override
          public void invoke(Object... args) {
            int[] results = (int[]) args[0];
            // Uses the activity passed with the result, not the one captured when the request
            // began.
            PermissionAwareActivity activity = (PermissionAwareActivity) args[1];

            // Fills the same output map that already holds the direct answers, so the promise gets
            // one entry per name.
            for (int j = 0; j < permissionsToCheck.size(); j++) {
              String permission = permissionsToCheck.get(j);

              if (results.length > 0 && results[j] == PackageManager.PERMISSION_GRANTED) {
                output.putString(permission, GRANTED);
              } else {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                  output.putString(permission, DENIED);
                } else {
                  output.putString(permission, BLOCKED);
                }
              }
            }

            promise.resolve(output);
          }
        });

      // Only the undecided names are sent, in list order.
      activity.requestPermissions(permissionsToCheck.toArray(new String[0]), mRequestCode, listener);
      mRequestCode++;
    } catch (IllegalStateException e) {
      promise.reject(ERROR_INVALID_ACTIVITY, e);
    }
  }

  public static void shouldShowRequestRationale(
    final ReactApplicationContext reactContext,
    final String permission,
    final Promise promise
  ) {
    // Before 6.0, or with no name, there is never a rationale to show.
    if (permission == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      promise.resolve(false);
      return;
    }

    try {
      promise.resolve(getPermissionAwareActivity(reactContext)
        .shouldShowRequestPermissionRationale(permission));
    } catch (IllegalStateException e) {
      promise.reject(ERROR_INVALID_ACTIVITY, e);
    }
  }

  /**
   * Rejects both a missing activity and one that cannot route permission results back, each with
   * its own message.
   */
  private static PermissionAwareActivity getPermissionAwareActivity(
    final ReactApplicationContext reactContext
  ) {
    Activity activity = reactContext.getCurrentActivity();

    if (activity == null) {
      throw new IllegalStateException(
        "Tried to use permissions API while not attached to an " + "Activity.");
    } else if (!(activity instanceof PermissionAwareActivity)) {
      throw new IllegalStateException(
        "Tried to use permissions API but the host Activity doesn't"
          + " implement PermissionAwareActivity.");
    }

    return (PermissionAwareActivity) activity;
  }

  /**
   * These three features always reject on this platform, each with its own code.
   */
  public static void openPhotoPicker(final Promise promise) {
    promise.reject("Permissions:openPhotoPicker", "openPhotoPicker is not supported on Android");
  }

  public static void checkLocationAccuracy(final Promise promise) {
    promise.reject("Permissions:checkLocationAccuracy", "checkLocationAccuracy is not supported on Android");
  }

  public static void requestLocationAccuracy(final Promise promise) {
    promise.reject("Permissions:requestLocationAccuracy", "requestLocationAccuracy is not supported on Android");
  }

  public static boolean onRequestPermissionsResult(
    final ReactApplicationContext reactContext,
    final SparseArray<Callback> callbacks,
    int requestCode,
    int[] grantResults
  ) {
    try {
      // An unknown code gives a null callback and a NullPointerException, and a missing activity
      // throws as well; the catch logs either case and returns false.
      callbacks.get(requestCode).invoke(grantResults, getPermissionAwareActivity(reactContext));
      callbacks.remove(requestCode);
      // True only when no other request is still pending; the value goes back to the activity that
      // dispatched the result.
      return callbacks.size() == 0;
    } catch (Exception e) {
      FLog.e(
        "PermissionsModule",
        e,
        "Unexpected invocation of `onRequestPermissionsResult`");
      return false;
    }
  }
}
