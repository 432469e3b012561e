package com.telbevik.pop_mobile;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/**
 * Stand-in for the image picker library the app imports under this name (not served by any
 * registry here). A builder collects the options and start opens ImagePickerActivity for a
 * result: RESULT_OK with the picked image's path in "extra.file_path", RESULT_ERROR (64) with
 * "extra.error", or RESULT_CANCELED. The callers reach the builder under several names
 * (Companion/instance/factory, with/create) and set the same options under several names; each
 * pair below is one option.
 */
public final class ImagePicker {
    public static final String EXTRA_FILE_PATH = "extra.file_path";
    public static final String EXTRA_ERROR = "extra.error";
    public static final int RESULT_ERROR = 64;
    /** Request code of start() without one. */
    public static final int REQUEST_CODE = 2400;

    public static final Factory Companion = new Factory();
    public static final Factory instance = Companion;
    public static final Factory factory = Companion;

    private ImagePicker() {
    }

    public static final class Factory {
        public Builder with(Activity activity) {
            return new Builder(activity);
        }

        public Builder create(Activity activity) {
            return with(activity);
        }
    }

    public static final class Builder {
        private final Activity activity;
        private final Intent intent;

        Builder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(activity, ImagePickerActivity.class);
        }

        /** Folder the picked image is written to. */
        public Builder setOutputDir(File dir) {
            if (dir != null) {
                intent.putExtra(ImagePickerActivity.EXTRA_DIR, dir.getAbsolutePath());
            }
            return this;
        }

        public Builder saveDir(File dir) {
            return setOutputDir(dir);
        }

        public Builder setOutputDirectory(File dir) {
            return setOutputDir(dir);
        }

        /** Longest side of the result, in pixels; larger images are scaled down. */
        public Builder setMaxSize(int maxSize) {
            intent.putExtra(ImagePickerActivity.EXTRA_MAX_SIZE, maxSize);
            return this;
        }

        public Builder maxSize(int maxSize) {
            return setMaxSize(maxSize);
        }

        /** Crop with no fixed ratio. */
        public Builder setFreeCrop() {
            intent.putExtra(ImagePickerActivity.EXTRA_CROP, true);
            return this;
        }

        public Builder crop() {
            return setFreeCrop();
        }

        /** Crop to width:height = x:y. */
        public Builder setAspectRatio(float x, float y) {
            intent.putExtra(ImagePickerActivity.EXTRA_CROP, true);
            intent.putExtra(ImagePickerActivity.EXTRA_RATIO_X, x);
            intent.putExtra(ImagePickerActivity.EXTRA_RATIO_Y, y);
            return this;
        }

        public Builder cropWithRatio(float x, float y) {
            return setAspectRatio(x, y);
        }

        public Builder gallery() {
            intent.putExtra(ImagePickerActivity.EXTRA_CAMERA, false);
            return this;
        }

        public Builder galleryOnly() {
            return gallery();
        }

        public Builder camera() {
            intent.putExtra(ImagePickerActivity.EXTRA_CAMERA, true);
            return this;
        }

        public Builder cameraOnly() {
            return camera();
        }

        public void start() {
            start(REQUEST_CODE);
        }

        public void start(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }

        public void startForResult(int requestCode) {
            start(requestCode);
        }
    }
}
