package com.telbevik.pop_mobile.reactnative;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.telbevik.loginlibrary.utils.GsonUtil;
import com.telbevik.pop_mobile.DialogBean;
import com.telbevik.pop_mobile.ImagePicker;
import com.telbevik.pop_mobile.utils.AlertDialogUtil;
import com.telbevik.pop_mobile.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MCReactJavaMediaModule extends ReactContextBaseJavaModule {

  private final static String E_ACTIVITY_DOES_NOT_EXIST = "E_ACTIVITY_DOES_NOT_EXIST";
  private final static String E_FAILED = "E_FAILED";
  private static final String TAG = "MCReactJavaMediaModule";
  /**
   * These two request codes get empty branches in the result listener, so results carrying them
   * never settle mPromise.
   */
  private static final int TAKE_PHOTO_BY_IMAGE_PICKER = 203;
  private static final int SELECT_PHOTO_BY_IMAGE_PICKER = 204;
  /**
   * Kept alongside the base class's own context reference. Only the constructor uses it, to
   * register the activity listener.
   */
  private ReactApplicationContext reactApplicationContext;

  public MCReactJavaMediaModule(ReactApplicationContext context) {
    super(context);
    this.reactApplicationContext = context;
    context.addActivityEventListener(mActivityEventListener);
  }


  @Override
  public String getName() {
    return "MCRNMedia";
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
   * Holds the promise of the pending getPhoto call until onActivityResult resolves or rejects it
   * and sets it back to null.
   */
  private Promise mPromise;
  /**
   * Crop ratio read from the JSON config. If either side is 0, getPhoto falls back to free
   * cropping.
   */
  public static class AspectRatio{
    private float x;
    private float y;

    public AspectRatio(float x, float y) {
      this.x = x;
      this.y = y;
    }

    public float getX() {
      return x;
    }

    public float getY() {
      return y;
    }
  }

  /**
   * Target of the JSON in getPhoto's photoConfig argument. Fields missing from the JSON keep their
   * Java defaults: false, 0 and null.
   */
  public static class PhotoConfig{
    private boolean cropping;
    private int maxSize;

    private AspectRatio aspectRatio;

    public AspectRatio getAspectRatio() {
      return aspectRatio;
    }

    public int getMaxSize() {
      return maxSize;
    }

    public boolean isCropping() {
      return cropping;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
      this.aspectRatio = aspectRatio;
    }

    public void setCropping(boolean cropping) {
      this.cropping = cropping;
    }

    public void setMaxSize(int maxSize) {
      this.maxSize = maxSize;
    }
  }

  /**
   * Registered in the constructor for every Activity result in the React context. Any request code
   * other than the two constants is taken as the picker's answer to getPhoto.
   */
  private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
      if (requestCode == TAKE_PHOTO_BY_IMAGE_PICKER) {

      } else if (requestCode == SELECT_PHOTO_BY_IMAGE_PICKER) {

      } else {
        // A result arriving with no pending call, or after one was already settled, is ignored.
        if (mPromise == null) {
          return;
        }
        if (resultCode == Activity.RESULT_OK) {
          if (intent == null) {
            // An OK result without an Intent returns early and does not clear mPromise, so that
            // promise stays pending.
            return;
          }
          String absolutePath = intent.getStringExtra("extra.file_path");
          LogUtils.INSTANCE.d("选择的图片路径为：file://" + absolutePath);
          if (mPromise != null) {
            mPromise.resolve("file://" + absolutePath );
          }
        } else if (resultCode == 64) {
          if (mPromise != null) {
            mPromise.reject(E_FAILED, "选择图片出错");
          }
        } else {
          if (mPromise != null) {
            mPromise.reject(E_FAILED, "用户取消选择");
          }
        }
        // Clearing the promise here keeps a later stray result from settling the same promise
        // twice.
        mPromise = null;
      }
    }
  };

  @ReactMethod
  public void getPhoto(final String mediaType , String photoConfig, final Promise promise){
    Log.e(TAG, "getPhoto: ====>" + photoConfig );
    // The promise is stored before any checks so the result listener can reach it. A second call
    // before the first finishes overwrites it, and only the newer promise is settled.
    mPromise = promise;
    Activity currentActivity = getCurrentActivity();

    if (currentActivity == null) {
      promise.reject(E_ACTIVITY_DOES_NOT_EXIST, "Activity doesn't exist");
      return;
    }

    // Any mediaType other than "gallery" or "camera" rejects at once and clears the stored
    // promise. For example, "video" is rejected.
    if (!"gallery".equals(mediaType) && !"camera".equals(mediaType)) {
      mPromise.reject(E_FAILED, "mediaType 只能是 'gallery' 或 'camera'");
      mPromise = null;
      return;
    }
    // If parsing yields null, the picker starts with only its output directory set and no size or
    // crop options.
    PhotoConfig tmpPhotoConfig = GsonUtil.fromJson(photoConfig, PhotoConfig.class);
    ImagePicker.Builder builder = ImagePicker.Companion.with(getCurrentActivity());
    // Files are written to the app-specific external "ImagePicker" directory of the current
    // activity.
    builder.setOutputDir(currentActivity.getExternalFilesDir("ImagePicker"));
    if(tmpPhotoConfig != null){
      // A maxSize of 0, which is also its value when the JSON omits it, leaves the builder's
      // default size in place.
      if(tmpPhotoConfig.getMaxSize() != 0){
        builder.setMaxSize(tmpPhotoConfig.getMaxSize());
      }
      if(tmpPhotoConfig.isCropping()){//裁剪
        // For example, {cropping:true, aspectRatio:{x:16,y:9}} calls setAspectRatio(16, 9). With x
        // or y at 0, or no aspectRatio given, free crop is used instead. When cropping is false,
        // no crop option is set at all.
        if(tmpPhotoConfig.getAspectRatio() == null || tmpPhotoConfig.getAspectRatio().getX() == 0 || tmpPhotoConfig.getAspectRatio().getY() == 0){
          builder.setFreeCrop();
        }else{
          builder.setAspectRatio(tmpPhotoConfig.getAspectRatio().getX(), tmpPhotoConfig.getAspectRatio().getY());
        }
      }
    }
    if("gallery".equals(mediaType)){
      // Gallery mode does no permission check before starting the picker.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        builder.gallery().start();
      }
    }else if("camera".equals(mediaType)){
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Without camera permission, an explanation dialog is shown first. Its callback starts the
        // camera whichever button was pressed, so the picker is left to handle the actual
        // permission request.
        if (ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
          List<DialogBean.PermissionItem> permissionList = new ArrayList<>();
          permissionList.add(
              new DialogBean.PermissionItem("摄像头权限", "通过获取摄像头权限用来拍摄照片以发送图片"));
          AlertDialogUtil alertDialogUtil = new AlertDialogUtil(currentActivity, AlertDialogUtil
              .getPermissionDialogBean(permissionList), new AlertDialogUtil.CallBack() {
            @Override
            public void btnClick(String viewTxt, int buttonIndex) {
              {
                builder.camera().start();
              }
            }
          });
          alertDialogUtil.show();
        } else {
          // Permission is already granted, so the camera picker starts directly.
          builder.camera().start();
        }
      }
    }

  }

  /**
   * Not a JS method of its own: RN refuses two methods of one name, so JS calls the three-argument
   * getPhoto (with a null config for this form).
   */
  public void getPhoto(final String mediaType , final Promise promise){
    Log.e(TAG, "getPhoto: ====>123" );
    // Passes a fixed config string that turns cropping off, so this form never sets a max size or
    // a crop ratio.
    getPhoto(mediaType, "{ cropping: false }", promise);
  }
}
