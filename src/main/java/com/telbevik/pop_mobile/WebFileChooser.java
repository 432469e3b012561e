/*
 * Answers web-page file inputs in a Tencent X5 WebView with an image taken by the camera or picked
 * from the gallery. The openFileChooser overloads store a single-URI callback and
 * onShowFileChooser stores an array callback. Each then checks camera permission and shows a
 * two-item dialog whose choices start activities with request codes 201 and 202. onActivityResult
 * is not an Activity override, so results arrive only when the host Activity passes them in. It
 * turns the outcome into a file URI or null and answers whichever callback is pending, clearing it
 * so each is answered at most once.
 */
package com.telbevik.pop_mobile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telbevik.uikit.alert.MCToastUtil;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public  class WebFileChooser extends WebChromeClient {


    /**
     * Cast to Activity for permission requests and startActivityForResult, so it must be an
     * Activity.
     */
    public Context context;
    /**
     * Pending single-URI callback; it is set to null after it is answered.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Pending array callback from onShowFileChooser; it is answered with a one-element array or
     * null.
     */
    public ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Set in takePhoto: a FileProvider content URI from N on, and a file URI before N.
     */
    public Uri cameraUri;
    /**
     * The file the camera writes into; takePhoto creates it empty.
     */
    public File cameraFile;

    /**
     * Columns for the camera-result query; only projection[0], the DATA file-path column, is read.
     */
    public String[] projection = new String[] {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media._ID,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};

    /**
     * Below M, or with camera permission granted, the dialog opens at once. Otherwise only the
     * permission is requested with code 512, and uploadMessage stays set without a dialog.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        uploadMessage = uploadMsg;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity)context, new String[] {Manifest.permission.CAMERA}, 512);
            } else {
                openFileChooserImpl();
            }

        } else {
            openFileChooserImpl();
        }
    }


    /**
     * Uses the same permission flow for the array callback. It returns true even when only
     * permission was requested, telling the WebView the callback is still owed.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        uploadMessageArray = filePathCallback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity)context, new String[] {Manifest.permission.CAMERA}, 512);
            } else {
                openFileChooserImpl();
            }

        } else {
            openFileChooserImpl();
        }

        return true;
    }





    /**
     * 上传图片之后的回调，不管是拍照还是从本地文件选择，都会回调onActivityResult，
     * 在这方法里将选择的图片通过ValueCallback回传给h5
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result, such as the user backing out of the camera or picker, answers both
        // pending callbacks with null so neither is left waiting.
        if (resultCode != Activity.RESULT_OK) {
            upLoadMessageNull();
            mUploadCallbackNull();
            return;
        }

        // takePhoto starts the camera with 201 and selectPhoto uses 202; any other code leaves the
        // callbacks untouched.
        switch (requestCode) {
            case 201:
                //拍照
                String cameraPath = "";
                // Above P without cameraFile the file path comes from the DATA column of cameraUri.
                // If no row comes back, a toast is shown and cameraPath stays empty.
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.P && cameraFile == null) {
                    Cursor cursor = context.getContentResolver().query(cameraUri, projection, null, null, null,
                            null);
                    if (cursor != null && cursor.moveToFirst()) {
                        cameraPath = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                        cursor.close();
                    } else {
                        if (cursor != null) {
                            cursor.close();
                        }
                        MCToastUtil.showToast(context, "获取图片存储路径失败");
                    }
                } else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    // Before N, cameraUri is a file URI, so its encoded path serves as the file
                    // path.
                    if (cameraUri != null) {
                        cameraPath = cameraUri.getEncodedPath();
                    }

                } else {
                    // From N up cameraUri is a FileProvider content URI, so the path comes from
                    // cameraFile.
                    if (cameraFile != null) {
                        cameraPath = cameraFile.toString();
                    }

                }
                // Both version branches build a file URI from cameraPath and answer one callback;
                // an empty cameraPath answers neither.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!TextUtils.isEmpty(cameraPath)) {
                        Uri param = Uri.fromFile(new File(cameraPath));
                        if (param != null) {
                            // uploadMessage takes precedence; the array callback is answered only
                            // when uploadMessage is null.
                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(param);
                                uploadMessage = null;
                            } else if (uploadMessageArray != null) {
                                uploadMessageArray.onReceiveValue(new Uri[]{param});
                                uploadMessageArray = null;
                            }
                        } else {
                            upLoadMessageNull();
                            mUploadCallbackNull();
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(cameraPath)) {
                        Uri param = Uri.fromFile(new File(cameraPath));
                        if (param != null) {
                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(param);
                                uploadMessage = null;
                            } else if (uploadMessageArray != null) {
                                uploadMessageArray.onReceiveValue(new Uri[]{param});
                                uploadMessageArray = null;
                            }
                        } else {
                            upLoadMessageNull();
                            mUploadCallbackNull();
                        }
                    }
                }
                break;
            case 202:
                //选择相册图片
                if (data != null) {
                    // A null data intent answers neither callback.
                    Uri uri = data.getData();
                    if (uri != null) {
                        //将选择的图片复制到缓存目录后再回传
                        File imagePath = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                                + File.separator + "cache");
                        // The picked image is copied into a cache folder under the app's external
                        // Pictures directory, and the copy's file URI is returned instead of the
                        // picker's URI. mkdir creates only this last level.
                        if (!imagePath.exists()) {
                            imagePath.mkdir();
                        }
                        // Named from the current time in milliseconds with a .jpg suffix, whatever
                        // the picked type.
                        File fileOut = new File(imagePath.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
                        try {
                            // Opened read-only through the content resolver, so content URIs from
                            // other apps can be read.
                            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                            if (parcelFileDescriptor != null) {
                                FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
                                if (fd != null) {
                                    BufferedInputStream bis;
                                    bis = new BufferedInputStream(new FileInputStream(fd));
                                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileOut));
                                    byte[] buffer = new byte[1024];
                                    int len = 0;
                                    // Copies in 1024-byte chunks until read returns -1 at end of
                                    // stream.
                                    while ((len = bis.read(buffer)) != -1) {
                                        bos.write(buffer, 0, len);
                                    }
                                    bos.flush();
                                    bos.close();
                                    bis.close();
                                }

                                parcelFileDescriptor.close();
                            }
                        } catch (Exception e) {
                            // A failed open or copy is only printed; execution continues with
                            // fileOut's path either way.
                            e.printStackTrace();
                        }

                        // picPath is never empty, since fileOut always has a file name, so a
                        // pending callback is answered from here.
                        String picPath = fileOut.getPath();
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!TextUtils.isEmpty(picPath)) {
                                uri = Uri.fromFile(new File(picPath));
                                if (uri != null) {
                                    if (uploadMessage != null) {
                                        uploadMessage.onReceiveValue(uri);

                                        uploadMessage = null;
                                    } else if (uploadMessageArray != null) {
                                        uploadMessageArray.onReceiveValue(new Uri[]{uri});

                                        uploadMessageArray = null;
                                    }
                                } else {
                                    upLoadMessageNull();
                                    mUploadCallbackNull();
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(picPath)) {
                                uri = Uri.fromFile(new File(picPath));
                                if (uri != null) {
                                    if (uploadMessage != null) {
                                        uploadMessage.onReceiveValue(uri);

                                        uploadMessage = null;
                                    } else if (uploadMessageArray != null) {
                                        uploadMessageArray.onReceiveValue(new Uri[]{uri});

                                        uploadMessageArray = null;
                                    }
                                } else {
                                    upLoadMessageNull();
                                    mUploadCallbackNull();
                                }
                            }
                        }
                    } else {
                        // The picker returned no data URI, so both callbacks are answered with
                        // null.
                        upLoadMessageNull();
                        mUploadCallbackNull();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Answers the single-URI callback with null and clears it, so it cannot be answered twice.
     */
    public final void upLoadMessageNull() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);

            uploadMessage = null;
        }
    }

    /**
     * Does the same for the array callback from onShowFileChooser.
     */
    public final void mUploadCallbackNull() {
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);

            uploadMessageArray = null;
        }
    }

    /**
     * acceptType is not used; the flow is that of openFileChooser(ValueCallback).
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        uploadMessage = uploadMsg;
        openFileChooser(uploadMsg);

    }

    /**
     * capture and acceptType are not used. The call ends in openFileChooser(ValueCallback), so the
     * same camera-or-gallery dialog is offered.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMessage = uploadMsg;
        openFileChooser(uploadMsg, acceptType);
    }

    @Override
    public boolean onJsAlert(final WebView view, String url, String message, final JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    /**
     * Answers both pending callbacks with null when the dialog is cancelled without a choice, such
     * as by a back press or an outside touch.
     */
    public class CancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
                uploadMessageArray = null;
            }

        }
    }

    /**
     * Position 0, the first item, starts the camera through takePhoto; every other position opens
     * the gallery through selectPhoto.
     */
    public void openFileChooserImpl() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择");
        builder.setOnCancelListener(new CancelListener());
        final CharSequence[] items = new CharSequence[] {"拍照", "相册"};
        builder.setItems( items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                switch (position) {
                    case 0:
                        try {
                            takePhoto(context);
                        } catch (IOException e) {
                            // An IOException while creating the photo file is only printed. The
                            // click dismisses the dialog without cancelling it, so the callbacks
                            // stay pending.
                            e.printStackTrace();
                        }
                        break;
                    default:
                        selectPhoto(context);
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * 从相册选择图片
     */
    public final void selectPhoto(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((Activity)context).startActivityForResult(intent, 202);
    }

    /**
     * 拍照
     */
    public final void takePhoto(Context context) throws IOException {
        // Photos go straight into the app's external Pictures directory, while gallery picks go
        // into its cache subfolder.
        String b2B_picture_path = this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator;
        File savePath = new File(b2B_picture_path);
        //提前在手机存储中创建好路径
        if (!savePath.exists()) {
            savePath.mkdirs();
        }
        //图片文件
        String imageName = System.currentTimeMillis() + "_MC" + ".jpg";
        // Named from the current time in milliseconds plus _MC.jpg, and created empty before the
        // camera runs.
        cameraFile = new File(b2B_picture_path + imageName);
        if (!cameraFile.exists()) {
            cameraFile.createNewFile();
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From N, a file URI may not be handed to another app. A FileProvider content URI with
        // authority package name plus .provider is used instead, which needs a matching provider
        // in the manifest.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(
                context,
                ((Activity)context).getPackageName() + ".provider",
                cameraFile);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            cameraUri = Uri.fromFile(cameraFile);
        }
        // EXTRA_OUTPUT makes the camera write the full image into cameraFile rather than returning
        // it in data, which is why case 201 in onActivityResult ignores data.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // If no app resolves the camera intent, nothing starts and the callbacks stay pending.
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        //启动相机意图并且捕捉结果
        if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
            ((Activity)context).startActivityForResult(cameraIntent, 201);
        }


    }

    /**
     * Only stores the context; see the context field for why it must be an Activity.
     */
    public WebFileChooser(Context context) {
        super();
        this.context = context;
    }
}
