/*
 * Checks that the Umeng module's init starts the SDK with crash catching on and page collection
 * set to AUTO. Both switches are first set to the opposite values, so the assertions pass only if
 * init changes them.
 */
package com.telbevik.pop_mobile.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telbevik.pop_mobile.JsHost;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MCReactUmengModuleTest {

    @Test
    public void initStartsUmengWithCrashCatchingAndAutomaticPageStatistics() {
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        new JsHost().<MCReactUmengModule>module("MCUmeng").init();

        assertTrue(UMConfigure.isInit());
        assertTrue(MobclickAgent.isCatchUncaughtExceptions());
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.getPageCollectionMode());
    }
}
