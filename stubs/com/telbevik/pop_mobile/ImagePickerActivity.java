package com.telbevik.pop_mobile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the image picker library's screen (see ImagePicker): takes a photo with the
 * system camera or picks one from the system gallery, then crops it to the asked ratio (a free
 * crop keeps the whole image: there is no cropping screen), scales its longest side down to the
 * max size and writes it as JPEG to the output folder.
 */
public class ImagePickerActivity extends Activity {
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_DIR = "dir";
    static final String EXTRA_MAX_SIZE = "maxSize";
    static final String EXTRA_CROP = "crop";
    static final String EXTRA_RATIO_X = "ratioX";
    static final String EXTRA_RATIO_Y = "ratioY";
    private static final String STATE_SHOT = "shot";
    private static final int PICK = 1;
    private static final int CAMERA_PERMISSION = 2;

    private File shot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_SHOT);
            shot = path == null ? null : new File(path);
            return;
        }
        if (!getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            pick(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        } else if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (shot != null) {
            outState.putString(STATE_SHOT, shot.getAbsolutePath());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            fail("camera permission denied");
        }
    }

    private void takePhoto() {
        shot = new File(outputDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", shot);
        pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
    }

    private void pick(Intent intent) {
        try {
            startActivityForResult(intent, PICK);
        } catch (RuntimeException e) {
            fail(String.valueOf(e.getMessage()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Uri source = shot != null ? Uri.fromFile(shot) : data == null ? null : data.getData();
            if (source == null) {
                throw new IOException("no image returned");
            }
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("not an image: " + source);
            }
            bitmap = scale(crop(bitmap));
            File out = shot != null ? shot : new File(outputDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            setResult(RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_FILE_PATH, out.getAbsolutePath()));
            finish();
        } catch (IOException | RuntimeException e) {
            fail(String.valueOf(e.getMessage()));
        }
    }

    private Bitmap crop(Bitmap bitmap) {
        float x = getIntent().getFloatExtra(EXTRA_RATIO_X, 0);
        float y = getIntent().getFloatExtra(EXTRA_RATIO_Y, 0);
        if (!getIntent().getBooleanExtra(EXTRA_CROP, false) || x <= 0 || y <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float ratio = x / y;
        if (w > h * ratio) {
            int cw = Math.round(h * ratio);
            return Bitmap.createBitmap(bitmap, (w - cw) / 2, 0, cw, h);
        }
        int ch = Math.round(w / ratio);
        return Bitmap.createBitmap(bitmap, 0, (h - ch) / 2, w, ch);
    }

    private Bitmap scale(Bitmap bitmap) {
        int max = getIntent().getIntExtra(EXTRA_MAX_SIZE, 0);
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max <= 0 || longest <= max) {
            return bitmap;
        }
        float f = (float) max / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * f)),
                Math.max(1, Math.round(bitmap.getHeight() * f)), true);
    }

    private File outputDir() {
        String path = getIntent().getStringExtra(EXTRA_DIR);
        File dir = path == null ? getCacheDir() : new File(path);
        dir.mkdirs();
        return dir;
    }

    private void fail(String message) {
        setResult(ImagePicker.RESULT_ERROR, new Intent().putExtra(ImagePicker.EXTRA_ERROR, message));
        finish();
    }
}
