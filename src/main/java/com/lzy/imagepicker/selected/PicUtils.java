/*
 * Lets a host activity pick one image from the gallery or camera, optionally crop it with uCrop,
 * and shrink it with Luban before reporting a file path. The constructor stores the activity,
 * options and callback in static fields and configures the ImagePicker singleton, so it must run
 * before any static method is used; a new instance replaces the previous one's state.
 * selectFromPhoto and selectFromCamera check permissions, then open ImageGridActivity for result.
 * The host must pass its activity results to the static onActivityResult. That method checks the
 * size limit, starts uCrop if cropping is on, and compresses the result through lubanZip and
 * saveImage. Every outcome ends in one TakePhotoListener callback.
 */
package com.lzy.imagepicker.selected;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.constant.Global;
import com.lzy.imagepicker.selected.bean.PhotoBean;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.util.FileUtils;
import com.lzy.imagepicker.view.CropImageView;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PicUtils {

    private static String TAG = "PicUtils";

    /**
     * Shared by the gallery and camera launches, so onActivityResult handles both results the same
     * way.
     */
    private static final int REQUEST_CODE_SELECT = 100;

    /**
     * Static and overwritten by each constructor call; it also supplies the package name for the
     * crop directory, so it must be set before any path is built.
     */
    private static Activity mActivity;

    private static TakePhotoListener listener;

    /**
     * maxSize is in KB (Luban ignoreBy and saveImage compare it against sizes divided by 1024);
     * limit is compared against FileUtils.getFileSize, and 0 turns that check off.
     */
    private static PhotoBean mPhotoBean;

    /**
     * The constructor replaces a maxSize of 0 with the 20480 KB default, which is why the final
     * plain-success branch in onActivityResult needs maxSize changed to below 1 afterwards.
     * ImagePicker's own cropping is switched off, and any cropping is done later by uCrop.
     */
    public PicUtils(Activity activity, PhotoBean photoBean, TakePhotoListener callback){
        this.mActivity = activity;
        this.mPhotoBean = photoBean;
        //默认20MB转为kb
        if (mPhotoBean.getMaxSize() == 0) {
            mPhotoBean.setMaxSize(20480);
        }
        this.listener = callback;
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }
    /**
     * 调用选择相册
     */
    private static void selectFromPic() {
        // Forces single selection on the singleton, since onActivityResult only ever reads the
        // first returned item.
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent = new Intent(mActivity, ImageGridActivity.class);
        mActivity.startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    private void takePhoto() {
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent = new Intent(mActivity, ImageGridActivity.class);
        // The TAKE extra is the only difference from selectFromPic; the result still comes back
        // under REQUEST_CODE_SELECT.
        intent.putExtra("TAKE",true);
        mActivity.startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * 压缩
     * @param file
     */
    private static void lubanZip(File file) {
        //鲁班压缩
        File file1=new File(getExternalStoragePath());
        // Luban writes into this crop directory, so it is created first.
        if(!file1.exists()){
            file1.mkdirs();
        }
        if (mActivity == null) {
            Log.e(TAG, "lubanZip: =====>activity is null");
            listener.onFailed(Global.CODE_ACTIVITY_ERROR,"activity is null");
        }
        // ignoreBy leaves images at or under maxSize KB uncompressed. Output goes to the crop
        // directory, so the input file is not overwritten by Luban.
        Luban.with(mActivity)
                .load(file)
                .ignoreBy(mPhotoBean.getMaxSize())
                .setTargetDir(getExternalStoragePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        Log.e(TAG, "apply: ========>path" + path);
                        // Empty paths and GIFs are skipped; for example "a.GIF" is lower-cased to
                        // "a.gif", so the filter returns false.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e(TAG, "onStart: =======>开始压缩");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e(TAG, "insertPhoto: =========>" + file.getAbsolutePath());
                        Bitmap bitmap = null;
                        try {
                            bitmap = BitmapFactory.decodeStream(new FileInputStream(file.getAbsolutePath()));
                            saveImage(file.getAbsolutePath(), bitmap, mPhotoBean.getMaxSize());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        listener.onSuccess(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: =========>压缩失败");
                        listener.onFailed(Global.CODE_ZIP_ERROR, "压缩失败");
                    }
                }).launch();
    }

    /**
     * Handles three outcomes. A uCrop result goes to compression, a uCrop error is reported as
     * CODE_CROP_ERROR, and an ImagePicker selection is checked against the size limit and then
     * cropped, compressed or returned directly.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        //裁剪成功
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP)  {
            // The cropped file's path is read from the uCrop result and handed to lubanZip, so
            // cropped images are always compressed as well.
            Uri resultUri = UCrop.getOutput(data);
            Log.e(TAG, "onActivityResult: =======>裁剪后路径" + resultUri.getPath());
            // uCrop writes its output to a new file in the crop directory (see UCrop.of below), so
            // the picked image itself is kept.
            lubanZip(new File(resultUri.getPath()));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // The uCrop error may be absent, so the message only includes it when it exists.
            final Throwable cropError = UCrop.getError(data);
            Log.e(TAG, "onActivityResult: ======>裁剪失败");
            if (cropError != null) {
                listener.onFailed(Global.CODE_CROP_ERROR, "裁剪失败" + cropError.toString());
            } else {
                listener.onFailed(Global.CODE_CROP_ERROR, "裁剪失败");
            }

            //选择结果完成
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // An empty or missing list produces no callback at all.
                if (images != null && images.size() > 0) {
                    // 压缩
                    Log.e(TAG, "onActivityResult: ====>laalla===>" + images.get(0).path);
                    File file = new File(images.get(0).path);
                    long photoSize = FileUtils.getInstance().getFileSize(file);
                    // A limit of 0 skips this check; otherwise a file larger than the limit fails
                    // with CODE_OVER_LIMIT before any cropping or compression.
                    if (mPhotoBean.getLimit() != 0 && photoSize > mPhotoBean.getLimit()) {
                        Log.e(TAG, "onActivityResult: 图片选择过大，请重新选择");
                        listener.onFailed(Global.CODE_OVER_LIMIT,"图片选择过大，请重新选择");
                        return;
                    }
                    // Cropping starts a uCrop activity whose result later re-enters this method
                    // through the REQUEST_CROP branch above, and compression happens there.
                    if (mPhotoBean.isCropping()) {
                        UCrop.Options options = new UCrop.Options();
                        //设置图片的输出质量
                        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                        options.setCompressionQuality(90);
                        //隐藏底部控制栏
                        options.setHideBottomControls(true);
                        //设置裁剪窗口自由缩放
                        float x = 0;
                        float y = 0 ;
                        // Without an aspect ratio the crop frame is freely resizable and x and y
                        // stay 0; otherwise the ratio is taken from the bean, for example 16 and
                        // 9.
                        if (mPhotoBean.getAspectRatio() == null) {
                            options.setFreeStyleCropEnabled(true);
                        } else {
                            x = mPhotoBean.getAspectRatio().getX();
                            y = mPhotoBean.getAspectRatio().getY();
                        }
                        //设置logo颜色
                        options.setLogoColor(Color.parseColor("#ffffff"));
                        //设置状态栏颜色
                        options.setStatusBarColor(ContextCompat.getColor(mActivity, R.color.black));
                        //设置裁剪topBar颜色
                        options.setToolbarColor(ContextCompat.getColor(mActivity, R.color.ip_color_primary));
                        //设置裁剪头部icon
                        options.setToolbarCancelDrawable(R.drawable.ic_arrow_back);
                        options.setToolbarCancelDrawable(R.drawable.ic_arrow_back);
                        //设置根布局背景颜色
                        options.setRootViewBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray));
                        // The cropped image goes to a new file, so the original picked file is kept.
                        File cropDir = new File(getExternalStoragePath());
                        if (!cropDir.exists()) {
                            cropDir.mkdirs();
                        }
                        // The target is a new timestamped .jpg in the crop directory, and the
                        // result is limited to 500 by 500 pixels.
                        UCrop.of(Uri.fromFile(file), Uri.fromFile(new File(getOutputStoragePath())))
                                //设置图片的长宽比例
                                .withAspectRatio(x, y)
                                //设置图片压缩后最大的宽高
                                .withMaxResultSize(500, 500)
                                .withOptions(options)
                                .start(mActivity);
                    } else if(mPhotoBean.getMaxSize() > 0) {
                        // With a positive maxSize, the picked file itself is compressed, without
                        // cropping.
                        lubanZip(file);
                    } else {
                        // Reached only when maxSize is below 1; the original file path is returned
                        // unchanged.
                        listener.onSuccess(file.getAbsolutePath());
                    }


                }

            }

        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == ImagePicker.REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);

            }
        }
    }

    /**
     * 调用选择相册
     */
    public static void selectFromPhoto() {
        // The permission request is asynchronous. When it is granted the picker opens from the
        // callback, and a denial is reported only if a listener is set.
        String[] permissions = {READ_EXTERNAL_STORAGE};
        if (!PermissionsUtil.hasPermission(mActivity, permissions)) {
            PermissionsUtil.requestPermission(mActivity, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    selectFromPic();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    if (listener != null){
                        listener.onPhotoPermissionDenied();
                    }

                }
            }, permissions);
        } else
            selectFromPic();
    }

    /**
     * 调用相机
     */
    public void selectFromCamera() {
        // The camera flow also needs storage write and read access, so all three permissions are
        // requested together.
        String[] permissions = {CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        if (!PermissionsUtil.hasPermission(mActivity, permissions)) {
                PermissionsUtil.requestPermission(mActivity, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        takePhoto();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        if (listener != null) {
                            listener.onTakePhotoPermissionDenied();
                        }
                    }
                }, permissions);
        } else
            takePhoto();
    }

    /**
     * 保存图片,并且判断大小
     * @param filename
     * @param bitmap
     * @param maxKB
     */
    private static void saveImage(String filename, Bitmap bitmap,	long maxKB)
    {
        // A failed decode arrives here as null, and the compressed file is left as Luban wrote it.
        if (bitmap == null) {
            Log.e(TAG, "saveImage: bitmap cannot be null");
            return;
        }
        // The parent directory is everything before the last "/", created if needed; if creation
        // fails, nothing is written.
        File path = new File(filename.substring(0, filename.lastIndexOf("/")));
        if (!path.exists()) {
            if (!path.mkdirs()){
                return;
            }
        }
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encode at quality 100 decides whether re-encoding is needed at all; if it is
        // already within mPhotoBean's maxSize, the file is not rewritten.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        if (baos.size() / 1024 <= mPhotoBean.getMaxSize()) {
            return;
        }
        // Each pass lowers the JPEG quality by 6: 94, 88, and so on down to 4. At 4 the quality is
        // 6 or less, so the loop stops even if the result is still above maxKB.
        while ( baos.size() / 1024 > maxKB) {
            baos.reset();
            options-=6;
            quality = options;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            if (quality <= 6){
                break;
            }
        }
        // The bitmap is recycled only after the final bytes are in baos, so it must not be used
        // after this point.
        bitmap.recycle();
        FileOutputStream fos;
        try {
            // Overwrites the input file with the last encoding.
            fos = new FileOutputStream(filename);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String getOutputStoragePath() {
        // File names come from the current time in milliseconds inside the crop directory.
        return getExternalStoragePath() + System.currentTimeMillis() + ".jpg";
    }

    private static String getExternalStoragePath() {
        // Ends with a separator so a file name can be appended directly. It needs mActivity to be
        // set, because it uses the package name.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android/data/" + mActivity.getPackageName() + "/crop" + File.separator;
    }

    /**
     * Exactly one of these is called per flow. onFailed receives a Global code and a message,
     * onSuccess the final file path, and the two denial methods tell whether the gallery or camera
     * permission was refused.
     */
    public interface TakePhotoListener {
        void onFailed(String code, String errMsg);

        void onSuccess(String path);

        void onPhotoPermissionDenied();

        void onTakePhotoPermissionDenied();
    }
}
