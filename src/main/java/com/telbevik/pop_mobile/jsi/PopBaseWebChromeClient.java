/*
 * Answers HTML file inputs in the smtt WebView with a photo taken or picked through ImagePicker. A
 * page's file request arrives through onShowFileChooser (with an array callback) or through the
 * openFileChooser overloads (with a single-Uri callback), and is first offered to
 * WBH5FaceVerifySDK. Otherwise the callback is stored and a two-item menu opens. The chosen item
 * launches ImagePicker with request code 203 or 204. The host activity must forward its
 * onActivityResult here, where the returned file path becomes a Uri that is delivered to the
 * pending callback, which is then cleared. Cancelling the menu or getting a non-OK result answers
 * the pending callbacks with null.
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telbevik.pop_mobile.DialogBean;
import com.telbevik.pop_mobile.ImagePicker;
import com.telbevik.pop_mobile.MethodInvoker;
import com.telbevik.pop_mobile.utils.AlertDialogUtil;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 为H5提供WebChromeClient的Android实现，<input type="file"/>标签需要此处解析
 */
public class PopBaseWebChromeClient extends WebChromeClient {

    /**
     * The single-Uri callback from the openFileChooser overloads. When both callbacks are set, it
     * is answered first in the photo-result branches.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * The last Uri built for a captured or picked image. It is set by takePhoto and addPhoto
     * before launch, and by onActivityResult after ImagePicker returns.
     */
    private Uri imageUri;
    /**
     * The array callback from onShowFileChooser. It is public and is cleared after it is answered
     * once.
     */
    public ValueCallback<Uri[]> mUploadCallback;

    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult.
     * Codes 201 and 202 are used by takePhoto, addPhoto and selectPhoto, and codes 203 and 204 by
     * takePhotoByImagePicker. The host activity must not reuse them.
     */
    public static final int TAKE_PHOTO = 201;//拍照
    public static final int SELECT_PHOTO = 202;//从图库选择
    public static final int SELECT_PHOTO_BY_IMAGE_PICKER = 204;//从图库选择

    public static final int TAKE_PHOTO_BY_IMAGE_PICKER = 203;//拍照
    /**
     * Cast to Activity in many places, so the constructor must get an Activity, or those casts
     * throw a ClassCastException.
     */
    private Context mContext;

    public PopBaseWebChromeClient(Context context) {
        super();
        mContext = context;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // The callback is stored before the face-verify check. Both branches return true, telling
        // the WebView the request is taken and will be answered later.
        this.mUploadCallback = filePathCallback;

        if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, (Activity) mContext, fileChooserParams)) {//true 表示录视频
            return true;
        } else {
            openFileChooserImpl();
            return true;
        }
    }

    /**
     * Unlike the other entry points, this one skips the WBH5FaceVerifySDK check and goes straight
     * to the menu.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        openFileChooserImpl();
    }


    /**
     * 打开图片选择的操作菜单：拍照 | 相册
     */
    public void openFileChooserImpl() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("选择");
        // Only cancelling the menu (back key or outside tap) triggers the listener. Picking an
        // item leaves the callbacks pending until onActivityResult.
        builder.setOnCancelListener(new WebAlertCancelListener());
        builder.setItems(new CharSequence[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {//拍照
                    // Runtime permission applies from API 23. Without CAMERA, the explanation
                    // dialog's button only requests the permission with code 512. The camera opens
                    // on a later tap, once the permission is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //6.0才用动态权限
                        if (ContextCompat.checkSelfPermission(getContext(PopBaseWebChromeClient.this), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            List<DialogBean.PermissionItem> list = new ArrayList<>();
                            list.add(new DialogBean.PermissionItem("摄像头权限", "通过获取摄像头权限用来拍摄照片以发送图片"));
                            AlertDialogUtil helper = new AlertDialogUtil(getContext(PopBaseWebChromeClient.this), AlertDialogUtil.getPermissionDialogBean(list), new AlertDialogUtil.CallBack() {
                                @Override
                                public void btnClick(String action, int index) {
                                    ActivityCompat.requestPermissions((Activity) getContext(PopBaseWebChromeClient.this), new String[]{Manifest.permission.CAMERA}, 512);
                                }
                            });
                            helper.show();
                        } else {
                            takePhotoByImagePicker((Activity)getContext(PopBaseWebChromeClient.this),0);
                        }
                    } else {
                        //6.0以下版本不需要动态权限
                        takePhotoByImagePicker((Activity)getContext(PopBaseWebChromeClient.this),0);
                    }
                } else { //相册
                    // The gallery branch goes to ImagePicker without any runtime permission check.
                    takePhotoByImagePicker((Activity)getContext(PopBaseWebChromeClient.this),1);
                }
            }
        });
        builder.show();
    }

    /**
     * Launches the system content picker filtered to images. Its result comes back under
     * SELECT_PHOTO.
     */
    private void selectPhoto(Context context) {
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
        innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, "Image Chooser");
        ((Activity) context).startActivityForResult(wrapperIntent, SELECT_PHOTO);
    }

    /**
     * @param type 0 拍照，其他值 相册
     */
    public void takePhotoByImagePicker(Activity activity, int type) {
        // The output goes to the app-specific external directory "ImagePicker", with a 1:1 crop
        // and a max size of 1024 as ImagePicker defines it. Type 0 opens the camera, and any other
        // value opens the gallery.
        ImagePicker.Builder builder = ImagePicker.factory.create(activity);
        builder.setOutputDirectory(mContext.getExternalFilesDir("ImagePicker"));
        builder.setAspectRatio(1f, 1f);
        builder.setMaxSize(1024);


        if (type == 0) {
            builder.camera().start(TAKE_PHOTO_BY_IMAGE_PICKER);
        } else {
            builder.gallery().start(SELECT_PHOTO_BY_IMAGE_PICKER);
        }

    }


    /**
     * 拍照获取图片
     *
     * @param context 上下文
     */
    private void takePhoto(Context context) throws IOException {

        //目录
        String filePathDir = MethodInvoker.getImageDirPath() + File.separator;
        // Creates the image directory under MethodInvoker.getImageDirPath if it is missing. A
        // failed mkdirs is not checked here.
        File fileDir = new File(filePathDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        //文件
        String filePathName = System.currentTimeMillis() + "_MC" + ".jpg";
        // The file is named from the current millis, as <millis>_MC.jpg, so two calls in the same
        // millisecond share a name.
        File fileDirForImage = new File(filePathDir + filePathName);

        if (!fileDirForImage.exists()) {
            // An IOException from createNewFile propagates to the caller before the camera intent
            // is built.
            fileDirForImage.createNewFile();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定开启系统相机的Action
        if (Build.VERSION.SDK_INT >= 24) {
            //适配安卓7.0 拍照
            imageUri = FileProvider.getUriForFile(context, ((Activity) context).getPackageName() + ".provider", fileDirForImage);
            // The authority packageName + ".provider" must match a FileProvider declared in the
            // manifest, or getUriForFile throws. The read grant lets the camera app open the
            // content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile((fileDirForImage));
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // If no app handles image capture, nothing starts and the pending callbacks stay set.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ((Activity) context).startActivityForResult(intent, TAKE_PHOTO);
        }

    }

    /**
     * 拍照或从相册选择图片
     *
     * @param context 上下文
     */
    private void addPhoto(Context context) {

        //目录
        String filePathDir = MethodInvoker.getImageDirPath() + File.separator;

        //文件
        String filePathName = System.currentTimeMillis() + "_MC" + ".jpg";

        imageUri = Uri.fromFile(new File(filePathDir + filePathName));
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 指定开启系统相机的Action

        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        Intent wrapperIntent = Intent.createChooser(i, "Image Chooser");

        // Adds the camera intent as an extra choice in the gallery picker, so both choices return
        // under TAKE_PHOTO.
        wrapperIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{intent});
        ((Activity) context).startActivityForResult(wrapperIntent, TAKE_PHOTO);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Face-verify results are consumed first, and in that case neither upload callback is
        // touched.
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, intent)) {
            return;
        }
        // Any non-OK result, including a user cancel, answers both callbacks with null and clears
        // them.
        if (resultCode != Activity.RESULT_OK) {
            upLoadMessageNull();
            mUploadCallbackNull();
            return;
        }

        switch (requestCode) {
            case SELECT_PHOTO:
                // Only the array callback is served here. A null intent answers neither callback.
                if (null != intent) {
                    Uri result = intent.getData();
                    if (null == result) {
                        upLoadMessageNull();
                        mUploadCallbackNull();
                    } else {
                        Uri[] results = new Uri[]{result};
                        if (null != mUploadCallback) {
                            mUploadCallback.onReceiveValue(results);
                            mUploadCallback = null;
                        }

                    }
                }
                break;
            case TAKE_PHOTO:
                // The photo is delivered only when the returned intent is null, which is what a
                // capture with EXTRA_OUTPUT returns. The stored imageUri is then sent.
                if (null == intent) {
                    if (null != imageUri) {
                        if (null != mUploadMessage) {
                            mUploadMessage.onReceiveValue(imageUri);
                            mUploadMessage = null;
                        } else {
                            if (null != mUploadCallback) {
                                mUploadCallback.onReceiveValue(new Uri[]{imageUri});
                                mUploadCallback = null;
                            }
                        }
                    } else {
                        upLoadMessageNull();
                        mUploadCallbackNull();
                    }
                }
                break;
            case TAKE_PHOTO_BY_IMAGE_PICKER:
                if (null == intent) {
                    upLoadMessageNull();
                    mUploadCallbackNull();
                } else {
                    // ImagePicker returns its file path in the extra "extra.file_path". A missing
                    // file is created empty, so a Uri can still be built from an existing path.
                    String path = intent.getStringExtra("extra.file_path");
                    File file = new File(path);
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (Exception e) {
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 24) {
                        //适配安卓7.0 拍照
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(mContext, ((Activity) mContext).getPackageName() + ".provider", file);
                        } else {
                            imageUri = Uri.fromFile(file);
                        }
                    } else {
                        imageUri = Uri.fromFile(file);
                    }
                    if (null != mUploadMessage) {
                        mUploadMessage.onReceiveValue(imageUri);
                        mUploadMessage = null;
                    } else {
                        if (null != mUploadCallback) {
                            mUploadCallback.onReceiveValue(new Uri[]{imageUri});
                            mUploadCallback = null;
                        }
                    }
                }
                break;
            case SELECT_PHOTO_BY_IMAGE_PICKER:
                // Handled the same way as the ImagePicker camera result: the returned path becomes
                // a Uri for whichever callback is pending.
                String path1 = intent.getStringExtra("extra.file_path");
                File file1 = new File(path1);
                if (!file1.exists()) {
                    try {
                        file1.createNewFile();
                    } catch (Exception e) {
                    }
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    //适配安卓7.0 拍照
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(mContext, ((Activity) mContext).getPackageName() + ".provider", file1);
                    } else {
                        imageUri = Uri.fromFile(file1);
                    }
                } else {
                    imageUri = Uri.fromFile(file1);
                }
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(imageUri);
                    mUploadMessage = null;
                } else {
                    if (null != mUploadCallback) {
                        mUploadCallback.onReceiveValue(new Uri[]{imageUri});
                        mUploadCallback = null;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends null and clears the callback, so each callback is answered at most once. A second call
     * does nothing.
     */
    private void upLoadMessageNull() {
        if (null != mUploadMessage) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    private void mUploadCallbackNull() {
        if (null != mUploadCallback) {
            mUploadCallback.onReceiveValue(null);
            mUploadCallback = null;
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // The WBH5FaceVerifySDK gets the request first. Only if it declines is the callback stored
        // and the menu opened through the single-argument overload.
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, (Activity) mContext)) {
            return;
        }
        mUploadMessage = uploadMsg;
        openFileChooser(uploadMsg);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {
        // The capture argument is not used beyond this point. The call delegates to the
        // two-argument overload, which checks WBH5FaceVerifySDK again.
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, (Activity) mContext)) {
            return;
        }
        mUploadMessage = uploadMsg;
        openFileChooser(uploadMsg, acceptType);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    /**
     * These static accessors read and write the private fields. The dialog callbacks and
     * WebAlertCancelListener use them.
     */
    public static Context getContext(PopBaseWebChromeClient popBaseWebChromeClient) {
        return popBaseWebChromeClient.mContext;
    }

    public static ValueCallback getUploadMessage(PopBaseWebChromeClient popBaseWebChromeClient) {
        return popBaseWebChromeClient.mUploadMessage;
    }

    public static void setUploadMessage(PopBaseWebChromeClient popBaseWebChromeClient,
                                        ValueCallback valueCallback) {
        popBaseWebChromeClient.mUploadMessage = valueCallback;
    }

    /**
     * 选择菜单取消时回传空结果
     */
    public class WebAlertCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            // Answers both the single-Uri and array callbacks with null and clears them, so the
            // page's file input is not left waiting after a cancel.
            if (getUploadMessage(PopBaseWebChromeClient.this) != null) {
                getUploadMessage(PopBaseWebChromeClient.this).onReceiveValue(null);
                setUploadMessage(PopBaseWebChromeClient.this, null);
            }
            if (mUploadCallback != null) {
                mUploadCallback.onReceiveValue(null);
                mUploadCallback = null;
            }
        }
    }

}
