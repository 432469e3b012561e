package com.telbevik.pop_mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.ReactNativeBlobUtil.ReactNativeBlobUtil;
import com.zoontek.rnpermissions.RNPermissionsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The npm modules, as RNPermissionsPackage and ReactNativeBlobPackage create them. */
@RunWith(RobolectricTestRunner.class)
public class NpmModulesTest {

    @Test
    public void permissionCheckReadsTheGrant() {
        // registered by the ReactModuleInfo name "RNPermissions"; JsHost keys modules by getName()
        RNPermissionsModule permissions = new JsHost().module(RNPermissionsModule.NAME);
        JsHost.JsPromise before = new JsHost.JsPromise();
        permissions.checkPermission(Manifest.permission.CAMERA, before);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        JsHost.JsPromise after = new JsHost.JsPromise();
        permissions.checkPermission(Manifest.permission.CAMERA, after);
        assertEquals("denied", before.value);
        assertEquals("granted", after.value);
    }

    @Test
    public void blobUtilHashesAFile() throws Exception {
        ReactNativeBlobUtil blob = new JsHost().module("ReactNativeBlobUtil");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.txt");
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        JsHost.JsPromise promise = new JsHost.JsPromise();
        blob.hash(file.getPath(), "md5", promise);
        for (int i = 0; i < 250 && !promise.settled; i++) {
            Thread.sleep(20);
        }
        assertEquals("900150983cd24fb0d6963f7d28e17f72", promise.value);
    }
}
