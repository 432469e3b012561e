/*
 * Lets a WebView page in a React Native app upload images and play video fullscreen. A page's file
 * request stores its callback in mUploadMessage or mUploadCallback. openFileChooserImpl then shows
 * a camera/album dialog, asks for camera permission if needed and starts ImagePicker. The host
 * activity must pass its results into onActivityResult, which builds a Uri, hands it to the
 * pending callback and clears it. For fullscreen video, showCustomView lays the video view over
 * the window's decor view and hides the status bar, and hideCustomView reverses both steps.
 */
package com.telbevik.pop_mobile.jsi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.PermissionListener;
import com.telbevik.pop_mobile.DialogBean;
import com.telbevik.pop_mobile.ImagePicker;
import com.telbevik.pop_mobile.MethodInvoker;
import com.telbevik.pop_mobile.utils.AlertDialogUtil;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Chrome client for the WebView SDK's WebView. Its state is per instance, so the instance given to
 * the WebView must also receive the activity's results.
 */
public class ReactWebChromeClient extends WebChromeClient {
    /**
     * 视频全屏参数
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Multi-Uri callback stored by onShowFileChooser. Each delivery path sets it back to null, so
     * the page gets at most one answer per request.
     */
    public ValueCallback<Uri[]> mUploadCallback;
    /**
     * Request codes that onActivityResult switches on. 201 and 202 are used by the direct camera
     * and gallery intents, and 203 and 204 by ImagePicker.
     */
    public final static int TAKE_PHOTO = 201;
    public final static int SELECT_PHOTO = 202;
    public final static int TAKE_PHOTO_BY_IMAGE_PICKER = 203;
    public final static int SELECT_PHOTO_BY_IMAGE_PICKER = 204;
    /**
     * May be an Activity or a ReactContext. Helpers resolve the real activity from it, because a
     * ReactContext's current activity can change.
     */
    private Context mContext;
    /**
     * Re-resolved each time a dialog item is clicked. onActivityResult reuses it first when
     * building FileProvider Uris.
     */
    private Activity mActivity = null;
    /**
     * Single-Uri callback from the openFileChooser overloads. When both callbacks are set,
     * delivery prefers this one.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Set before the camera starts and read back in the TAKE_PHOTO branch. A capture with
     * EXTRA_OUTPUT can return a null intent, so the file location must be remembered here.
     */
    private Uri imageUri;
    /**
     * Non-null only while a fullscreen view is shown. Both showCustomView and hideCustomView use
     * it as their guard.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    public ReactWebChromeClient(Context mContext) {
        this.mContext = mContext;
    }

    private void addPhoto(Context activity) {
        String imageFilePath = MethodInvoker.getPhotoDirPath() + File.separator;
        String imageFileName = System.currentTimeMillis() + "_MC.jpg";
        File imageStorageDir = new File(imageFilePath + imageFileName);
        imageUri = Uri.fromFile(imageStorageDir);
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{imageCaptureIntent});
        ((Activity) activity).startActivityForResult(chooserIntent, TAKE_PHOTO);
    }

    /**
     * Any context that is neither an Activity nor a ReactContext gives null. Every caller then
     * returns without touching views.
     */
    private Activity getActivity(Context object) {
        if (object instanceof Activity) {
            return (Activity) object;
        } else if (object instanceof ReactContext) {
            return ((ReactContext) object).getCurrentActivity();
        }
        return null;
    }

    /**
     * The status bar is restored before the activity lookup, so it comes back even when no
     * activity is found. Both fields are cleared before the stored callback is notified.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        // 显示状态栏
        setStatusBarVisibility(true);

        Activity activity = getActivity(mContext);
        if (activity == null) {
            return;
        }

        // Same decor view that showCustomView added the container to.
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
    }

    /**
     * Answers a pending multi-Uri request with null so the page's file input is not left waiting.
     * Clearing the field stops a second answer.
     */
    private void mUploadCallbackNull() {
        if (mUploadCallback != null) {
            mUploadCallback.onReceiveValue(null);
            mUploadCallback = null;
        }
    }

    /**
     * 请求运行时权限
     */
    private void requestPermissions() {
        // Resolves mActivity again, because the dialog that calls this method may outlive the
        // activity it resolved before.
        if (mContext instanceof com.facebook.react.bridge.ReactContext) {
            mActivity = ((com.facebook.react.bridge.ReactContext) mContext).getCurrentActivity();
        } else {
            mActivity = (Activity) mContext;
        }
        // Each listener reopens the chooser only for request code 512 with a granted first result.
        // If the activity is neither checked type, no request is made at all.
        if (mActivity instanceof ReactActivity) {
            PermissionListener listener = (requestCode, permissions, grantResults) -> {
                // Android gives empty result arrays when the permission interaction is
                // interrupted, hence the length check before reading index 0.
                if (requestCode == 512 && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openFileChooserImpl();
                    }
                }
                return false;
            };
            ((ReactActivity) mActivity).requestPermissions(new String[]{Manifest.permission.CAMERA}, 512, listener);
        }

        // Same handling as above for the other React activity type that accepts a listener.
        if (mActivity instanceof com.telbevik.react.bridge.activity.MCReactActivity) {
            PermissionListener listener = new PermissionListener() {
                @Override
                public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    if (requestCode == 512 && grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            openFileChooserImpl();
                        }
                    }
                    return false;
                }
            };
            ((com.telbevik.react.bridge.activity.MCReactActivity) mActivity).requestPermissions(new String[]{Manifest.permission.CAMERA}, 512, listener);
        }

    }

    /**
     * Asks for any openable image. SELECT_PHOTO handling reads the chosen Uri from the returned
     * intent's data.
     */
    private void selectPhoto(Context activity) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        ((Activity) activity).startActivityForResult(Intent.createChooser(i, "Image Chooser"), ReactWebChromeClient.SELECT_PHOTO);
    }

    /**
     * setFlags(flag, FLAG_FULLSCREEN) changes only the fullscreen bit. Visible passes 0, which
     * clears it, and hidden passes the flag, which sets it. Nothing happens when mContext is a
     * plain Activity rather than a ReactContext.
     */
    private void setStatusBarVisibility(boolean visible) {
        if (mContext != null && mContext instanceof ReactContext) {
            ReactContext reactContext = (ReactContext) mContext;
            Activity currentActivity = reactContext.getCurrentActivity();
            int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (currentActivity != null) {
                currentActivity.getWindow().setFlags(flag,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * A second request while a view is already shown is turned down at once through its callback.
     * The first view stays.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // 判断当前是否全屏
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        Activity activity = getActivity(mContext);
        if (activity == null) {
            return;
        }

        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        // The black holder swallows touches, so the page underneath gets none while the video
        // covers it.
        fullscreenContainer = new FullscreenHolder(mContext);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // 去掉电量栏、信号栏、运行商等……
        setStatusBarVisibility(false);
        // Stored last; hideCustomView calls it after removing the container.
        customViewCallback = callback;
    }

    private void takePhoto(Context activity) throws IOException {
        String imageFilePath = MethodInvoker.getPhotoDirPath() + File.separator;
        File file = new File(imageFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String imageFileName = System.currentTimeMillis() + "_MC.jpg";
        File imageStorageDir = new File(imageFilePath + imageFileName);
        if (!imageStorageDir.exists()) {
            imageStorageDir.createNewFile();
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(activity, ((Activity) activity).getPackageName() + ".provider", imageStorageDir);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(imageStorageDir);
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // If no camera app resolves, nothing is launched and the pending callbacks keep waiting.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            ((Activity) activity).startActivityForResult(takePictureIntent, TAKE_PHOTO);
        }
    }

    /**
     * Single-Uri version of mUploadCallbackNull.
     */
    private void upLoadMessageNull() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * Any result other than RESULT_OK, such as a user cancel, answers both callbacks with null
     * before the switch.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (resultCode != Activity.RESULT_OK) {
            upLoadMessageNull();
            mUploadCallbackNull();
            return;
        }
        switch (requestCode) {
            // Acts only on a null intent, which is what a camera capture with EXTRA_OUTPUT
            // returns. It delivers the imageUri stored before launch, or null to both callbacks if
            // none was stored.
            case TAKE_PHOTO:
                if (intent == null) {
                    if (imageUri != null) {
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(imageUri);
                            mUploadMessage = null;
                        } else if (mUploadCallback != null) {
                            mUploadCallback.onReceiveValue(new Uri[]{imageUri});
                            mUploadCallback = null;
                        }
                    } else {
                        upLoadMessageNull();
                        mUploadCallbackNull();
                    }
                }
                break;
            // Gallery result: the chosen content Uri comes from intent.getData(). A null Uri
            // answers both callbacks with null.
            case SELECT_PHOTO:
                if (intent != null) {
                    Uri result = intent.getData();
                    if (result != null) {
                        Uri[] results = new Uri[]{result};
                        // A pending openFileChooser callback is answered first, as for a photo.
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(result);
                            mUploadMessage = null;
                        } else if (mUploadCallback != null) {
                            mUploadCallback.onReceiveValue(results);
                            mUploadCallback = null;
                        }
                    } else {
                        upLoadMessageNull();
                        mUploadCallbackNull();
                    }
                }
                break;
            // ImagePicker returns the result as a path in the "extra.file_path" extra. A missing
            // file is created empty, and any error from that is ignored.
            case TAKE_PHOTO_BY_IMAGE_PICKER:
                if (intent != null) {
                    String path = intent.getStringExtra("extra.file_path");
                    File file = new File(path);
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (Exception e) {

                        }
                    }
                    // mActivity is preferred for the authority. If both it and mContext are null,
                    // imageUri keeps whatever value it held before.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (mActivity != null) {
                            imageUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", file);
                        } else if (mContext != null) {
                            imageUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);
                        }
                    } else {
                        imageUri = Uri.fromFile(file);
                    }
                    // Only one callback is answered, the single-Uri one first. The other, if set,
                    // stays pending.
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(imageUri);
                        mUploadMessage = null;
                    } else if (mUploadCallback != null) {
                        mUploadCallback.onReceiveValue(new Uri[]{imageUri});
                        mUploadCallback = null;
                    }
                } else {
                    upLoadMessageNull();
                    mUploadCallbackNull();
                }
                break;
            // Same conversion as the camera branch, for a picture chosen in ImagePicker's gallery.
            // The inner version check repeats the outer one, so on N and later the FileProvider
            // path is always taken.
            case SELECT_PHOTO_BY_IMAGE_PICKER:
                String path = intent.getStringExtra("extra.file_path");
                File file = new File(path);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Exception e) {

                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (mActivity != null) {
                            imageUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", file);
                        } else if (mContext != null) {
                            imageUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);
                        }
                    } else {
                        imageUri = Uri.fromFile(file);
                    }
                } else {
                    imageUri = Uri.fromFile(file);
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(imageUri);
                    mUploadMessage = null;
                } else if (mUploadCallback != null) {
                    mUploadCallback.onReceiveValue(new Uri[]{imageUri});
                    mUploadCallback = null;
                }
                break;
        }
    }

    /**
     * The SDK's own handling runs first, then the view is torn down.
     */
    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        hideCustomView();
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        showCustomView(view, customViewCallback);
    }

    /**
     * Returning true tells the WebView this client will answer filePathCallback. fileChooserParams
     * is not read, so every request gets the same image dialog.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadCallback = filePathCallback;
        openFileChooserImpl();
        return true;
    }

    /**
     * Single-Uri entry point. The answer later arrives through mUploadMessage.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        openFileChooserImpl();
    }

    /**
     * Cancelling the dialog with back or an outside touch runs WebAlertCancelListener, which
     * answers both callbacks with null. Choosing an item leaves them pending until
     * onActivityResult.
     */
    public void openFileChooserImpl() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("选择");
        builder.setOnCancelListener(new WebAlertCancelListener());
        // Index 0 takes a photo and index 1 opens the album; onClick relies on this order.
        CharSequence[] items = {"拍照", "相册"};
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Resolved at click time so the current React activity is used.
                    if (mContext instanceof ReactContext) {
                        mActivity = ((ReactContext) mContext).getCurrentActivity();
                    } else {
                        mActivity = (Activity) mContext;
                    }
                    // Any index other than 0 falls through to the album branch below.
                    if (which == 0 && mActivity != null) {
                        // Before Android M, permissions are granted at install, so the camera
                        // opens directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                                String cameraMessageStr = "通过获取摄像头权限用来拍摄照片以发送图片";
                                List<DialogBean.PermissionItem> ps = new ArrayList<>();
                                ps.add(new DialogBean.PermissionItem("摄像头权限", cameraMessageStr));
                                // An explanation dialog is shown before the system request, with
                                // request code 512. On React activities a listener is registered
                                // that reopens the chooser after the user grants.
                                new AlertDialogUtil(mActivity, AlertDialogUtil.getPermissionDialogBean(ps), new AlertDialogUtil.CallBack() {
                                    @Override
                                    public void btnClick(String btnName, int type) {
                                        if (mActivity instanceof ReactActivity || mActivity instanceof com.telbevik.react.bridge.activity.MCReactActivity) {
                                            requestPermissions();
                                        } else {
                                            // Without a listener, this request's result goes only
                                            // to the activity's own onRequestPermissionsResult.
                                            ActivityCompat.requestPermissions(mActivity,
                                                    new String[]{Manifest.permission.CAMERA},
                                                    512);
                                        }
                                    }
                                }).show();

                            } else {
                                takePhotoByImagePicker(mActivity, 0);
                            }

                        } else {
                            takePhotoByImagePicker(mActivity, 0);
                        }

                    } else if (mActivity != null) {
                        takePhotoByImagePicker(mActivity, 1);
                    }
                } catch (Exception e) {

                }
            }
        });
        // The dialog needs mContext to be usable for building dialogs; the click handler then
        // works with the resolved activity.
        builder.show();
    }

    // 0：照相、1：相册
    public void takePhotoByImagePicker(Activity activity, int type) {
        // Output goes to the app's external files directory "ImagePicker", cropped to a 1:1 ratio
        // with max size 1024. Type 0 starts the camera with request code 203, and any other value
        // starts the gallery with 204.
        ImagePicker.Builder builder = ImagePicker.factory.with(activity);
        builder.setOutputDirectory(mContext.getExternalFilesDir("ImagePicker"));
        builder.setAspectRatio(1.0F, 1.0F);
        builder.setMaxSize(1024);
        if (type == 0) {
            builder.camera().startForResult(TAKE_PHOTO_BY_IMAGE_PICKER);
        } else {
            builder.gallery().startForResult(SELECT_PHOTO_BY_IMAGE_PICKER);
        }
    }

    /**
     * Each overload stores the callback and delegates, so the three-argument form reaches the same
     * dialog. acceptType and capture do not change the result.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMessage = uploadMsg;
        openFileChooser(uploadMsg);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {
        mUploadMessage = uploadMsg;
        openFileChooser(uploadMsg, acceptType);
    }

    /**
     * Page alerts keep the SDK's default handling.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    /**
     * Container for fullscreen video. Returning true from onTouchEvent consumes every touch that
     * reaches it.
     */
    public static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    /**
     * Inner class so it can clear the enclosing instance's callbacks. Unlike delivery, a cancel
     * answers both callbacks, not only one.
     */
    public class WebAlertCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (mUploadCallback != null) {
                mUploadCallback.onReceiveValue(null);
                mUploadCallback = null;
            }
        }

    }

}
