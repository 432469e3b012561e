/*
 * Shows the most recently cached JS exception cause next to the URL, request body and response of
 * the last recorded network request, and lets the user either delete that cached data or save a
 * screenshot of the whole scrollable page to the public Pictures directory. onCreate binds the
 * views and wires both click handlers, then initData reads the ExceptionHandler and NetworkManager
 * singletons to fill them. A screenshot is saved along one of two paths: if the storage permission
 * is already held, a background thread captures and saves it; otherwise a permission request is
 * made and onRequestPermissionsResult does the capture and save. The screenshot field holds the
 * bitmap between capture and save and is reset in saveScreenshot's finally block.
 */
package com.mc.rnqualitylibrary.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mc.rnqualitylibrary.R;
import com.mc.rnqualitylibrary.bean.JSExceptionBean;
import com.mc.rnqualitylibrary.bean.NetworkRecord;
import com.mc.rnqualitylibrary.bean.Request;
import com.mc.rnqualitylibrary.ui.widget.CopyableBlock;
import com.mc.rnqualitylibrary.ui.widget.HeaderBar;
import com.mc.rnqualitylibrary.exception.ExceptionHandler;
import com.mc.rnqualitylibrary.monitor.network.NetworkManager;
import com.mc.rnqualitylibrary.utils.LogHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 根据 JS 异常信息，展示 URL、Request、Response，
 * 本地截图，删除缓存
 */
public class JSExceptionActivity extends AppCompatActivity {
    /**
     * Receives the URL and the request body joined by a blank line, as filled in by initData.
     */
    public CopyableBlock requestBlock;
    public CopyableBlock responseBlock;
    /**
     * Holds a placeholder set in onCreate until initData replaces it with the cached exception
     * cause.
     */
    public TextView causeView;
    // 可滚动的根布局
    public ScrollView container;
    // 截图
    public Bitmap screenshot;

    /**
     * Called only when the permission is already held at check time; when a request has to be
     * made, the callback is dropped and onRequestPermissionsResult takes over.
     */
    public interface PermissionCallback {
        void onGranted();
    }

    private void checkPermission(PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The request code must equal the value tested in onRequestPermissionsResult, or a
            // granted result is ignored and no screenshot is taken.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1358);
        } else {
            callback.onGranted();
        }
    }

    /**
     * Returns early when no exception is cached, so the cause placeholder and both blocks stay
     * unchanged even if a network record exists.
     */
    public final void initData() {
        JSExceptionBean exception = ExceptionHandler.getInstance().getRecentJsException();
        if (exception == null) {
            LogHelper.d("JSExceptionActivity", "读取缓存的 JS 异常失败");
            return;
        }

        causeView.setText(exception.getCause());
        exception.getTimestamp();

        // With no record, url, request and response stay empty strings; with a record but no
        // request, only the response is filled.
        NetworkRecord record = NetworkManager.get().getLastRecord();
        String url = "";
        String request = "";
        String response = "";
        if (record != null) {
            Request req = record.mRequest;
            if (req != null) {
                url = req.url;
                request = req.postData;
            }
            response = record.mResponseBody;
        }

        // 拼接 url 与请求体
        requestBlock.setContent(url + "\n\n" + request);
        // A null response body becomes an empty string before it is shown.
        responseBlock.setContent(response == null ? "" : response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_exception);

        // The scroll view is kept in a field because the screenshot handlers capture it later.
        container = findViewById(R.id.sv_container);
        HeaderBar header = findViewById(R.id.header_bar);
        header.setTitle("错误信息概述");

        TextView delView = findViewById(R.id.tv_del);
        causeView = findViewById(R.id.tv_cause);
        TextView screenshotView = findViewById(R.id.tv_screenshot);
        requestBlock = findViewById(R.id.block_req_body);
        responseBlock = findViewById(R.id.block_resp_body);

        requestBlock.setTitle("Request");
        responseBlock.setTitle("Response");

        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both caches are cleared and the screen closes, so the next launch takes
                // initData's early return.
                ExceptionHandler.getInstance().clearRecentJsException();
                NetworkManager.get().clearLastRecord();
                Toast.makeText(JSExceptionActivity.this
                        , "删除缓存的异常数据成功！"
                        , Toast.LENGTH_SHORT).show();
                JSExceptionActivity.this.finish();
            }
        });

        screenshotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The capture and the file write run off the main thread only on the
                        // already-granted path.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                screenshot = captureScrollViewBitmap(container);
                                saveScreenshot(screenshot);
                            }
                        }).start();
                    }
                });
            }
        });

        // The placeholder is set before initData so it stays visible when no exception is cached.
        causeView.setText("暂无");
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults can be empty when the permission dialog is dismissed, hence the length
        // check before reading the first entry; here the capture runs on the main thread.
        if (requestCode == 1358 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 申请成功
            screenshot = captureScrollViewBitmap(container);
            saveScreenshot(screenshot);
        }
    }

    /**
     * 对可滚动的内容截图
     */
    public final Bitmap captureScrollViewBitmap(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;

        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        scrollView.draw(new Canvas(bitmap));

        return bitmap;
    }

    public final void saveScreenshot(Bitmap gallery) {
        // The millisecond timestamp in the name gives repeated saves distinct file names.
        String path = "Screenshot" + System.currentTimeMillis() + ".jpg";
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), path);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG quality is on a 0–100 scale, so 10 produces a small, heavily compressed file.
            gallery.compress(Bitmap.CompressFormat.JPEG, 10, bos);
            bos.flush();
            bos.close();
            // The media scan makes the new file visible to gallery apps. Its completion callback
            // is not guaranteed to run on the main thread, so the toast is posted to the main
            // looper.
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{
                    "image/jpeg"
            }, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String s, Uri uri) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JSExceptionActivity.this
                                    , "保存截图至本地成功！"
                                    , Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } catch (IOException e) {
            // On an IOException only the stack trace is printed and no success toast appears.
            e.printStackTrace();
        } finally {
            // The bitmap reference is cleared whether or not the save succeeded.
            screenshot = null;
        }
    }
}
