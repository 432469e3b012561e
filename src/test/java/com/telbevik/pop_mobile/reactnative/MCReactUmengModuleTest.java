package com.telbevik.pop_mobile.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telbevik.pop_mobile.JsHost;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MCReactUmengModuleTest {

    @Test
    public void initStartsUmengForThePhoneWithCrashAndAutomaticPageStatistics() {
        new MCReactUmengModule(new JsHost().context).init();

        assertSame(RuntimeEnvironment.getApplication(), UMConfigure.initContext);
        assertEquals(UMConfigure.DEVICE_TYPE_PHONE, UMConfigure.deviceType);
        assertTrue(MobclickAgent.catchUncaughtExceptions);
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageCollectionMode);
    }
}
