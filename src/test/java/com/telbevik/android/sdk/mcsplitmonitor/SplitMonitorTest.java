/*
 * Checks the app-clone and emulator detection under Robolectric. One test runs the whole
 * asynchronous check and reads the three values its callback gets. The other calls
 * EmulatorCheckUtil.checkPhone directly after setting the device's sensors, dialer and build
 * fingerprint. checkPhone returns true for an emulator, so false means the device passed.
 */
package com.telbevik.android.sdk.mcsplitmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;

import com.telbevik.android.sdk.mcsplitmonitor.config.DivideOneSelfException;
import com.telbevik.android.sdk.mcsplitmonitor.config.SplitMonitorBean;
import com.telbevik.android.sdk.mcsplitmonitor.control.EmulatorCheckUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplitMonitorTest {

    /**
     * The check answers on a pool thread whether it is a real phone (it passed the abnormal flag
     * as that answer before): not here, since the app's files lie outside /data/data as in a
     * cloner; the emulator finding (no light sensor, no dialer) is reported beside it.
     */
    @Test
    public void checkSplitMonitorAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The callback runs on another thread, so its three arguments are copied into an array
        // before the latch is released. await gives it 10 seconds.
        CountDownLatch done = new CountDownLatch(1);
        Object[] answer = new Object[3];
        // initSplitMonitorMar gets the app, true and "test", and it returns the instance that
        // checkSplitMonitor is called on.
        SplitMonitorMar.getInstance().initSplitMonitorMar(app, true, "test").checkSplitMonitor((isRealPhone, bean, e) -> {
            answer[0] = isRealPhone;
            answer[1] = bean;
            answer[2] = e;
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        SplitMonitorBean bean = (SplitMonitorBean) answer[1];
        // assertEquals with false requires the Boolean false itself, so a null answer also fails.
        assertEquals(false, answer[0]);
        assertTrue(bean.isAbnormalAppFilePath());
        assertTrue(bean.isSimulator());
        assertNotNull(((DivideOneSelfException) answer[2]).getMessage());
    }

    /** A phone with a light sensor and a dialer passes; an emulator build fingerprint does not. */
    @Test
    public void emulatorCheckTellsPhoneFromEmulator() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A light sensor and an activity that handles ACTION_DIAL for tel:123456 make
        // Robolectric's default device look like a phone.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456")), dialer);
        assertFalse(EmulatorCheckUtil.getInstance().checkPhone(app));

        // Only the fingerprint changes while the sensor and dialer stay, so the fingerprint alone
        // flips the answer to true.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        assertTrue(EmulatorCheckUtil.getInstance().checkPhone(app));
    }
}
