/*
 * Robolectric tests that drive three native modules the way JS would. Each test builds a JsHost,
 * fetches a module by its JS name, calls it with JavaOnlyMap arguments and, where there is an
 * answer, a JsHost.JsPromise, then checks the promise or the Android side effect. The bridge test
 * seeds a hotfix bundle path in shared preferences before calling createBridge. The event test
 * registers a broadcast listener and drains the main looper before checking. The orientation test
 * resumes a real activity on the JsHost context, so the module has a current activity to change.
 */
package com.telbevik.react.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.facebook.react.bridge.JavaOnlyMap;
import com.telbevik.pop_mobile.JsHost;
import com.telbevik.pop_mobile.MainActivity;
import com.telbevik.react.bridge.module.MCReactJavaBridgeManagerModule;
import com.telbevik.react.bridge.module.MCReactJavaEventEmitterModule;
import com.telbevik.react.bridge.module.MCReactJavaOrientationModule;
import com.telbevik.react.bridge.utils.AppInfoUtils;
import com.telbevik.react.bridge.utils.MCRNBroadCastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BridgeModulesTest {

    @Test
    public void createBridgeMakesHostForBundleWithHotfixFileAndInvalidateRemovesIt() throws Exception {
        JsHost js = new JsHost();
        MCReactJavaBridgeManagerModule manager = js.module("MCRNBridgeManager");
        File bundle = new File(js.context.getFilesDir(), "shop.bundle");
        assertTrue(bundle.createNewFile());
        // Seeds the bundle path under the key the test expects createBridge to read: prefix,
        // bundle name and the app's version code. The file itself was created just above.
        js.context.getSharedPreferences("mc_amp_sp_tag", Context.MODE_PRIVATE).edit()
                .putString("MC_AMP_HOTFIX_PATH_shop_" + AppInfoUtils.getAppVersionCode(js.context), bundle.getPath()).commit();

        JsHost.JsPromise created = new JsHost.JsPromise();
        manager.createBridge(JavaOnlyMap.of("bundleName", "shop", "useDevSupport", false), created);
        assertEquals(Boolean.TRUE, created.value);
        // A resolved promise alone is not enough; the bridge must also be registered by name in
        // the MCRNBridgeManager singleton.
        assertTrue(MCRNBridgeManager.getInstance().has("shop"));

        JsHost.JsPromise missing = new JsHost.JsPromise();
        manager.createBridge(JavaOnlyMap.of("bundleName", "nothing", "useDevSupport", false), missing);
        // A bundle with no stored path rejects with code "-1". So does a blank name, and that call
        // also leaves out useDevSupport.
        assertEquals("-1", missing.code);
        JsHost.JsPromise blank = new JsHost.JsPromise();
        manager.createBridge(JavaOnlyMap.of("bundleName", " "), blank);
        assertEquals("-1", blank.code);

        // invalidateBridge takes the bare bundle name, not a map, and must remove that entry from
        // the singleton.
        manager.invalidateBridge("shop");
        assertFalse(MCRNBridgeManager.getInstance().has("shop"));
    }

    @Test
    public void postMessageReachesReceiverOfThatEventName() {
        JsHost js = new JsHost();
        MCReactJavaEventEmitterModule emitter = js.module("MCRNEventEmitter");
        // The module exports its event names to JS as constants; this one is pinned.
        assertEquals("MCRN.WeakSocket", emitter.getConstants().get("WEAK_SOCKET"));
        // A one-element array lets the lambda store what it receives.
        final Bundle[] received = new Bundle[1];
        MCRNBroadCastManager.getInstance().registerListener("cartChanged", params -> received[0] = params);
        emitter.postMessage("cartChanged", JavaOnlyMap.of("count", 3.0));
        // The listener is reached through the main looper, so the looper is drained first; without
        // this, received[0] would still be null at the check.
        ShadowLooper.idleMainLooper();
        assertNotNull(received[0]);
        // The value posted as the JS number 3.0 is read back from the Bundle as a double.
        assertEquals(3.0, received[0].getDouble("count"), 0);
    }

    @Test
    public void setOrientationChangesCurrentActivity() {
        JsHost js = new JsHost();
        MCReactJavaOrientationModule orientation = js.module("MCRNOrientation");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onHostResume makes this activity the context's current activity, which is the one
        // setOrientation acts on.
        js.context.onHostResume(activity);
        // Codes as traced by the checks: 2 gives landscape, 1 portrait and 0 unspecified.
        orientation.setOrientation(2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        orientation.setOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        orientation.setOrientation(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }
}
