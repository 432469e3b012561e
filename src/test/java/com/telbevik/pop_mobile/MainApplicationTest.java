/*
 * Checks that the application Robolectric created is the app's MainApplication, and that its React
 * Native host is the one registered for the main bundle. It also checks that the packages provide
 * the expected modules and view managers, and that MainActivity starts without finishing.
 */
package com.telbevik.pop_mobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.telbevik.react.bridge.MCRNBridgeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void programStartsWithItsHostPackagesAndLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertSame(app, MainApplication.c());
        // The bridge manager's main-bundle entry and the application's host must be the same
        // object, not merely equal ones.
        assertSame(MCRNBridgeManager.getInstance().get(MainApplication.MAIN_BUNDLE), ((ReactApplication) app).getReactNativeHost());

        JsHost js = new JsHost();
        // When a name is missing, the key set in the message shows what was registered; extra
        // modules do not fail the check.
        assertTrue(js.modules.keySet().toString(), js.modules.keySet().containsAll(java.util.Arrays.asList(
                "MCRNRouter", "MCRNBridgeManager", "MCRNOrientation", "MCRNEventEmitter", "MCRNStorage",
                "MCLogin", "IMModule", "McPayModule", "MCRealShoot", "MCRNPrinter", "NativeSupport")));
        assertTrue(js.viewManagers.keySet().containsAll(java.util.Arrays.asList("RNTWebview", "RNScanView", "MCList")));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
    }
}
