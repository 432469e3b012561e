package com.telbevik.pop_mobile.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.telbevik.pop_mobile.ImagePickerActivity;
import com.telbevik.android.upgrade.Await;
import com.telbevik.pop_mobile.JsHost;
import com.telbevik.pop_mobile.utils.AlertDialogUtilTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class MCReactJavaMediaModuleTest {

    @Test
    public void galleryPhotoIsCroppedToTheRatioScaledAndResolvedAsFileUri() throws Exception {
        JsHost js = new JsHost();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        js.context.onHostResume(activity);
        MCReactJavaMediaModule media = js.module("MCRNMedia");
        JsHost.JsPromise promise = new JsHost.JsPromise();

        // Options arrive as a JSON string: crop to a 1:1 ratio, then cap the size at 150.
        media.getPhoto("gallery", "{\"cropping\":true,\"maxSize\":150,\"aspectRatio\":{\"x\":1,\"y\":1}}", promise);

        ShadowActivity.IntentForResult toPicker = shadowOf(activity).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The picked image is 400 by 200. Cropping it to 1:1 gives 200 by 200, and the 150 cap
            // scales that to the 150 by 150 asserted below.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Forwarding the picker's result under toPicker.requestCode is what settles the promise,
        // and its value is read right after with no wait.
        js.context.onActivityResult(activity, toPicker.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        String uri = (String) promise.value;
        assertTrue(uri, uri.startsWith("file://" + activity.getExternalFilesDir("ImagePicker")));
        Bitmap result = BitmapFactory.decodeFile(uri.substring("file://".length()));
        assertEquals(150, result.getWidth());
        assertEquals(150, result.getHeight());
    }

    @Test
    public void cameraPhotoAfterThePermissionDialogIsScaledAndResolvedAsFileUri() throws Exception {
        Await.freshFileProvider();
        JsHost js = new JsHost();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        js.context.onHostResume(activity);
        // as on a device, the app's external files lie in the external storage
        ShadowEnvironment.setExternalStorageDirectory(activity.getExternalFilesDir(null).toPath().resolve("../../..").normalize());
        JsHost.JsPromise promise = new JsHost.JsPromise();

        js.<MCReactJavaMediaModule>module("MCRNMedia").getPhoto("camera", "{\"maxSize\":100}", promise);
        // The camera path shows a dialog first, and clicking the button with this text lets the
        // picker start.
        AlertDialogUtilTest.button((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), "知道了").performClick();

        ShadowActivity.IntentForResult toPicker = shadowOf(activity).getNextStartedActivityForResult();
        // CAMERA is granted before the picker is built so that it goes straight to the capture
        // intent.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes its photo through the granted URI (on the file's own stream: the
        // JVM here can't close a ParcelFileDescriptor)
        try (OutputStream out = new FileOutputStream(activity.getContentResolver()
                .openFileDescriptor(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), "w").getFileDescriptor())) {
            // At 300 by 200 with a cap of 100, the longer side becomes 100 and the other becomes
            // 200 × 100 / 300 ≈ 66.7, which the assertion expects as 67.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera returns no data intent, because the photo is already at the EXTRA_OUTPUT URI.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        js.context.onActivityResult(activity, toPicker.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        String uri = (String) promise.value;
        assertTrue(uri, uri.startsWith("file://" + activity.getExternalFilesDir("ImagePicker")));
        Bitmap result = BitmapFactory.decodeFile(uri.substring("file://".length()));
        assertEquals(100, result.getWidth());
        assertEquals(67, result.getHeight());
    }

    @Test
    public void anotherScreensResultWithNoPhotoPendingIsLeftAlone() {
        JsHost js = new JsHost();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        js.context.onHostResume(activity);

        // Request code 7 with RESULT_OK and no data, while no getPhoto is pending. Reaching the
        // end without an exception is the pass.
        js.context.onActivityResult(activity, 7, Activity.RESULT_OK, null);
    }
}
