/*
 * Plays one video full screen and on a loop, with a close button and an optional SKU label.
 * Callers start it through startPreview or startPreviewWithSku, which put the path and SKU into
 * the Intent extras. onCreate reads those extras back and shows the SKU only when it is non-empty.
 * It then picks the source: a path starting with "http" is rewritten by the proxy from
 * VideoController, and anything else goes to VideoView as a file path.
 */
package com.telbevik.mcvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevik.mcvideo.R;
import com.telbevik.mcvideo.VideoController;

/**
 * 视频预览：本地文件直接播放，网络视频经本地缓存代理播放
 */
public class PreviewActivity extends AppCompatActivity {

    public static void startPreview(Activity activity, String videoPath) {
        // A null SKU keeps the label hidden, since onCreate tests it with TextUtils.isEmpty.
        startPreviewWithSku(activity, videoPath, null);
    }

    public static void startPreviewWithSku(Activity activity, String videoPath, String skuId) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("sku_id", skuId);
        activity.startActivity(intent);
    }

    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        videoView = findViewById(R.id.video_view);
        findViewById(R.id.close_button).setOnClickListener(v -> finish());

        String skuId = getIntent().getStringExtra("sku_id");
        if (!TextUtils.isEmpty(skuId)) {
            TextView skuText = findViewById(R.id.sku_id);
            skuText.setText("SKU ID: " + skuId);
            skuText.setVisibility(View.VISIBLE);
        }

        String videoPath = getIntent().getStringExtra("video_path");
        // This is a plain prefix test, so both http and https URLs go through the proxy, and a
        // null path falls through to setVideoPath.
        if (videoPath != null && videoPath.startsWith("http")) {
            videoView.setVideoURI(Uri.parse(VideoController.getInstance().getProxy(getApplication()).getProxyUrl(videoPath)));
        } else {
            videoView.setVideoPath(videoPath);
        }
        // Looping can only be set on the MediaPlayer passed in once preparation finishes, so it is
        // done here rather than before start.
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        videoView.start();
    }
}
