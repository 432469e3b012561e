/*
 * Hosts a camera scanning screen built on the HMS scan kit and returns the first decoded value to
 * the caller in the SCAN_RESULT extra with RESULT_OK. onCreate styles the status bar, reads a
 * ScannerOption from the launching intent and sets up the header, album and manual-input views
 * from it, then asks for camera permission. The camera view is created and the scan-line animation
 * started only once that permission is held. Three paths end the screen with a result: a live
 * scan, a decoded gallery image, or text typed into the manual field.
 */
package com.telbevik.android.scanner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.telbevik.pop_mobile.PreferenceStore;
import com.telbevik.uikit.alert.FloatLayerViewUtils;

import java.io.IOException;
import java.net.URLDecoder;

/**
 * 基于华为扫码服务的扫码页面
 */
public class ScannerActivity extends AppCompatActivity {

    /**
     * 屏幕宽度
     */
    public int screenWidth;

    /**
     * 屏幕高度
     */
    public int screenHeight;

    /**
     * Request code shared by the camera permission request and its result handler.
     */
    private static final int REQUEST_CODE_SCAN_ONE = 1;

    /**
     * Request code for the gallery picker; onActivityResult decodes only results that carry this
     * code.
     */
    private static final int REQUEST_CODE_PHOTO = 3;

    /**
     * Define the remoteView fields.
     */
    public RemoteView remoteView;

    /**
     * 创建一个框，需引入<uses-permission android:name="android.permission.CAMERA" />权限。
     */
    public FrameLayout scanFrame;

    /**
     * Kept from onCreate because the remote view may be created later, after the permission reply,
     * and its own onCreate needs this bundle.
     */
    public Bundle savedState;

    public ImageView scanLineView;

    /**
     * Never null after loadOption runs; initViews reads it throughout, so loadOption must come
     * first.
     */
    public ScannerOption option;

    /**
     * Looks up the platform's status bar height dimension by name. If that resource id is not
     * found it returns 0, so callers get no margin instead of an exception.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Binds the header, album and manual-input controls and applies the loaded option.
     * setContentView and loadOption must both have run before this.
     */
    public final void initViews() {
        backButton = findViewById(R.id.ivBack);
        backButton.setImageResource(option.getBackIconRes());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView = findViewById(R.id.tvTitle);
        // Title styling is applied only when title text is set; otherwise the text, color and size
        // from the layout stay as they are.
        if (!TextUtils.isEmpty(option.getTitleText())) {
            titleView.setText(option.getTitleText());
            titleView.setTextColor(option.getTitleColor());
            titleView.setTextSize(option.getTitleSize());
        }
        // Posted so it runs after this method returns, by which point albumView, assigned further
        // down, is no longer null.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = getStatusBarHeight(ScannerActivity.this);
                ConstraintLayout.LayoutParams backParams = (ConstraintLayout.LayoutParams)backButton.getLayoutParams();
                // The activity lays out under the status bar (the fullscreen layout flag set in
                // setStatusBarStyle), so each top control is pushed down by the bar's height.
                backParams.topMargin = statusBarHeight;
                backButton.setLayoutParams(backParams);

                ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams)titleView.getLayoutParams();
                titleParams.topMargin = statusBarHeight;
                titleView.setLayoutParams(titleParams);

                ConstraintLayout.LayoutParams albumParams = (ConstraintLayout.LayoutParams)albumView.getLayoutParams();
                albumParams.topMargin = statusBarHeight;
                albumView.setLayoutParams(albumParams);

            }
        });

        albumView = findViewById(R.id.tvAlbum);
        // Hiding the album entry also removes the only way to reach pickImage from this screen.
        if (option.isAlbumHidden()) {
            albumView.setVisibility(View.GONE);
        } else {
            albumView.setVisibility(View.VISIBLE);
        }
        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        manualInputHint = findViewById(R.id.tvManualInputHint);
        manualInputEdit = findViewById(R.id.etManualInput);
        // Input mode 2 shows the manual entry field; any other value, including the default 1,
        // hides both the hint and the field.
        if (option.getInputMode() == 2) {
            manualInputHint.setVisibility(View.VISIBLE);
            manualInputEdit.setVisibility(View.VISIBLE);
            manualInputHint.setTextColor(option.getHintColor());
            manualInputHint.setTextSize(option.getHintSize());
            manualInputEdit.setHintTextColor(option.getHintColor());
            manualInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME done action submits. Blank or whitespace-only text is ignored,
                    // and the trimmed text is returned through the launching intent in the same
                    // way as a scan result.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (!TextUtils.isEmpty(manualInputEdit.getText().toString().trim())) {
                            Intent intent = getIntent();
                            intent.putExtra("SCAN_RESULT", manualInputEdit.getText().toString().trim());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                    // Returning false leaves the action to default handling even after a
                    // submission.
                    return false;
                }
            });
        } else {
            manualInputHint.setVisibility(View.GONE);
            manualInputEdit.setVisibility(View.GONE);
        }
    }

    public final void loadOption() {
        // Checks for a non-null intent first, because getIntent can be null and the extra lookup
        // would then throw.
        if (getIntent() != null && getIntent().getParcelableExtra("SCANNER_OPTION") != null) {
            option = getIntent().getParcelableExtra("SCANNER_OPTION");
        }
        if (option == null) {
            // Falls back to builder defaults, so every getter used by initViews has a value.
            option = new ScannerOption.Builder().build();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent carries no image URI, so there is nothing to decode.
        if (null == data) return;
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PHOTO) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                    // Decode the picked image in photo mode.
                    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create();
                    // Photo mode tells the analyzer it is given a still image rather than a camera
                    // frame.
                    HmsScan[] hmsScan = ScanUtil.decodeWithBitmap(this, bitmap, options);
                    // Uses the same checks as handleScanResult, so a picked image with no readable
                    // code shows a toast instead of silently leaving the screen open.
                    if (hmsScan != null && hmsScan.length > 0 && hmsScan[0] != null && !TextUtils.isEmpty(hmsScan[0].getOriginalValue())) {
                        handleScanResult(hmsScan);
                    } else {
                        Toast.makeText(this, "无法识别您选择的图片", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // An image that cannot be read or decoded is only logged, and the scanner
                    // stays open.
                    Log.i("scan", "-> " + e);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved for initRemoteView, which may run outside onCreate.
        savedState = savedInstanceState;

        // Transparent bar with content drawn under it; passing isDark true selects the
        // fullscreen-layout branch.
        setStatusBarStyle(this, Color.TRANSPARENT, Color.BLACK, true);
        setContentView(R.layout.activity_mc_scanner);
        // Order matters. The option must be loaded before initViews reads it, and permission is
        // requested last because an existing grant builds the camera view into the layout at once.
        loadOption();
        initViews();
        requestCameraPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The remote view exists only after permission was granted, so every lifecycle forward
        // below is null-guarded.
        if (null != remoteView) {
            remoteView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (remoteView != null) {
            remoteView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length == 0) {
            // If the request is canceled, the result arrays are empty.
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SCAN_ONE:
                // Records that the camera permission has been asked, whatever the answer, and
                // removes the explanatory overlay that was shown before the request.
                PreferenceStore.getPrefs(this).edit().putBoolean(Manifest.permission.CAMERA, true).apply();
                FloatLayerViewUtils.getInstance().detachFloatLayerView();
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Callback the permission application result, init the remote view in this method.
                    initRemoteView();
                } else {
                    // Callback the permission application result, if you reject it, QR code scanning cannot be performed.
                    boolean deny = isPermissionDenied(this, Manifest.permission.CAMERA);
                    // True when the system says no rationale is needed. After a refusal this
                    // usually means the user chose not to be asked again, so the dialog sends them
                    // to settings; otherwise a toast is shown.
                    if (deny) {
                        PermissionDialog.show2(this, "摄像头权限", "青禾需申请摄像头拍照权限以便您能通过扫一扫、上传照片实现扫描二维码、评价、新品提报、售后、纠纷审核服务。拒绝或取消授权不影响使用其他服务", new PermissionDialog.PermissionCallback() {
                            @Override
                            public void onGranted() {

                            }

                            @Override
                            public void onDenied() {

                            }
                        });
                    } else {
                        Toast.makeText(this, "你拒绝了权限申请，无法打开相机扫码！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (remoteView != null) {
            remoteView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (remoteView != null) {
            remoteView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
    }

    public final void requestCameraPermission() {
        // Check the current SDK version if the SDK version >= 23.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                initRemoteView();
            } else {
                // Explain why the camera is needed, then ask for the permission.
                FloatLayerViewUtils.getInstance().showFloatLayerView(this, "青禾需申请摄像头权限", "青禾需申请摄像头拍照权限以便您能通过扫一扫、上传照片实现扫描二维码、门店审核、评价、新品提报、售后、纠纷审核服务。拒绝或取消授权不影响使用其他服务。拒绝或取消授权不影响使用其他服务");
                // The overlay shown above stays on screen until onRequestPermissionsResult
                // detaches it.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_SCAN_ONE);
            }
        } else {
            initRemoteView();
        }
    }

    /**
     * Places a 240dp square scan area centered on the screen, builds the camera view around it and
     * adds that view to the frame, filling it.
     */
    public final void initRemoteView() {
        scanFrame = findViewById(R.id.rim);
        scanFrame = findViewById(R.id.rim);
        float density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // For example, at density 3.0 on a 1080x2340 screen the box is 720 px wide, so left = 540
        // - 360 = 180, right = 900, top = 1170 - 360 = 810 and bottom = 1530.
        int width = (int) (240 * density);
        int height = (int) (240 * density);

        Rect rect = new Rect();
        rect.left = screenWidth / 2 - width / 2;
        rect.right = screenWidth / 2 + width / 2;
        rect.top = screenHeight / 2 - height / 2;
        rect.bottom = screenHeight / 2 + height / 2;

        // Initialize the RemoteView instance, and set calling back for the scanning result.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(8191).build();
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            @Override
            public void onVisibleChanged(boolean visible) {
            }
        });
        // Subscribe to the scanning result callback event.
        remoteView.setOnResultCallback(new OnResultCallback() {
            // Any exception from result handling is logged here, so it does not escape into the
            // scan kit callback.
            @Override
            public void onResult(HmsScan[] result) {
                //check the result
                try {
                    handleScanResult(result);
                } catch (Exception e) {
                    Log.i("Scan", "-> " + e);
                }
            }
        });

        // Load lifecycle for the remoteView to implement the onCreate method of remoteView.
        remoteView.onCreate(savedState);
        // Set the remoteView layout parameters.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The view is added only after its onCreate call above.
        scanFrame.addView(remoteView, params);

        scanLineView = findViewById(R.id.scanLineIv);
        startScanLineAnimation();
    }

    public ImageView backButton;

    public TextView titleView;

    public TextView albumView;

    public TextView manualInputHint;

    public TextView manualInputEdit;

    /**
     * The chosen image comes back to onActivityResult with REQUEST_CODE_PHOTO.
     */
    public final void pickImage() {
        // Pick an image by system action
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, REQUEST_CODE_PHOTO);
    }

    /**
     * Only the first result is used, and empty or null input is ignored silently. The launching
     * intent is reused as the result, so its original extras, such as SCANNER_OPTION, go back
     * alongside SCAN_RESULT.
     */
    public final void handleScanResult(HmsScan[] scanResult) {
        if (null != scanResult && scanResult.length > 0 && null != scanResult[0] && !TextUtils.isEmpty(scanResult[0].getOriginalValue())) {
            // The raw value is URL-decoded, so a%20b becomes "a b" and a plus sign also becomes a
            // space.
            String value = URLDecoder.decode(scanResult[0].getOriginalValue());
            if (option.isVibrateEnabled()) {
                vibrate2();
            }
            Intent intent = getIntent();
            intent.putExtra("SCAN_RESULT", value);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public final void startScanLineAnimation() {
        // Moves the line vertically from its own position down by 0 to 30% of the parent's height,
        // leaving x unchanged.
        Animation mAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.3f);
        // 动画的执行时间
        mAnimation.setDuration(1500);
        // 会一直执行
        mAnimation.setRepeatCount(-1);
        // 执行模式 RESTART 会重第一帧开始显示
        mAnimation.setRepeatMode(Animation.RESTART);
        // 匀速插值器
        mAnimation.setInterpolator(new LinearInterpolator());
        scanLineView.setAnimation(mAnimation);
    }

    /**
     * The parameters are raw color ints, not resource ids. On API 23 and above the first color is
     * used, below that the second. The dark branch lays content out behind the status bar, while
     * the light branch asks for dark status bar icons.
     */
    public final void setStatusBarStyle(Activity activity, int colorRes, int compatColor, boolean isDark) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (isDark) {
            if (sdkInt >= 23) {
                activity.getWindow().setStatusBarColor(colorRes);
            } else {// 适配 5.0~6.0 可选择修改状态栏颜色
                activity.getWindow().setStatusBarColor(compatColor);
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            if (sdkInt >= 23) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                activity.getWindow().setStatusBarColor(colorRes);
            } else {// 适配 5.0~6.0 可选择修改状态栏颜色
                activity.getWindow().setStatusBarColor(compatColor);
            }
        }
    }

    /**
     * Returns the inverse of shouldShowRequestPermissionRationale; when called after a refusal,
     * that result is treated here as a lasting denial.
     */
    public static boolean isPermissionDenied(Activity activity, @NonNull String permission) {
        boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        return !shouldShow;
    }

    /**
     * A single 200 ms vibration, triggered only when the option enables it.
     */
    public final void vibrate2() {
        // 长震动
        Vibrator vib = (Vibrator) this.getSystemService(this.VIBRATOR_SERVICE);
        vib.vibrate(200);
    }
}
