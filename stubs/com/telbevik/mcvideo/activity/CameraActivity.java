/*
 * Stand-in for the recording screen: the camera is a device, not rebuilt here. The take is the
 * video file made for the run at getExternalFilesDir("Camera")/recording.mp4; the screen copies it
 * to a new file in the Video folder, named by the time of the take as the recorder names its files,
 * and hands that to VideoPublishActivity.startWithPreview with the sku, the city and that time.
 * Without the file it says that no camera is there and closes.
 */
package com.telbevik.mcvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevik.mcvideo.utils.FileUtils;
import com.telbevik.uikit.alert.MCToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CameraActivity extends AppCompatActivity {

    public static void start2(Activity activity, String skuId, String cityId) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("sku_id", skuId);
        intent.putExtra("city_id", cityId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File take = new File(getExternalFilesDir("Camera"), "recording.mp4");
        long createDate = System.currentTimeMillis();
        File video = new File(getExternalFilesDir("Video"),
                new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(createDate) + ".mp4");
        try (OutputStream out = new FileOutputStream(video)) {
            if (!take.exists()) {
                throw new IOException("no take");
            }
            out.write(FileUtils.getBytes(take));
        } catch (IOException e) {
            FileUtils.delete(video);
            MCToastUtil.showToast(this, "未检测到摄像头");
            finish();
            return;
        }
        VideoPublishActivity.startWithPreview(this, video.getPath(),
                getIntent().getStringExtra("sku_id"), getIntent().getStringExtra("city_id"), createDate);
        finish();
    }
}
