/*
 * Tests the hot-fix and apk checks of the JSBundleUtils singleton. Zips are built by
 * UpdateServer's hotfixZip and written to the cache folder, then handed to the checks. A valid zip
 * saves its bundles, records the hot-fix version and opens the restart dialog. A rejected zip
 * leaves the saved version as it was and starts nothing.
 */
package com.telbevik.android.upgrade.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.telbevik.android.upgrade.HotFixBean;
import com.telbevik.android.upgrade.activity.GlobalDialogActivity;
import com.telbevik.android.upgrade.bean.DialogParams;
import com.telbevik.android.upgrade.bean.UpgradeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import server.update.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class JSBundleUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the bytes to a file in the app cache folder. The same name in a later call overwrites
     * the earlier file.
     */
    private File write(String name, byte[] bytes) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void hotFixZipWithCheckedBundlesIsSavedAndOffersRestart() throws Exception {
        JSBundleUtils utils = JSBundleUtils.Companion.getInstance();
        // One bundle, "pop_mobile", with content "v9" and bundle version 4. The third argument is
        // null here and a wrong md5 in the rejected zip below.
        byte[] zip = UpdateServer.hotfixZip(Collections.singletonMap("pop_mobile", "v9"), 4, null);
        File file = write("9.zip", zip);
        // The bean's md5 is that of the whole zip, which isHotFixMd5Valid compares against the
        // file.
        HotFixBean bean = new HotFixBean("第九版", null, "9", UpdateServer.md5(zip));
        assertTrue(utils.isHotFixMd5Valid(file, bean));
        // The md5 of a single zero byte cannot match the zip, so the same file is refused.
        assertFalse(utils.isHotFixMd5Valid(file, new HotFixBean("第九版", null, "9", UpdateServer.md5(new byte[1]))));

        // The false flag is passed as the library takes it, and the restart dialog still opens.
        utils.handleHotFixZip(false, file, bean);
        assertEquals("9", utils.getHotFixVersion());
        // The bundle version 4 written into the zip is what is now reported for "pop_mobile".
        assertEquals(4, utils.getBundleVersion("pop_mobile"));
        assertEquals("v9", new String(Files.readAllBytes(new File(utils.getBundlePath("pop_mobile")).toPath()), UTF_8));
        // Saving a hot fix starts GlobalDialogActivity with the bean's first argument as the
        // DialogParams message.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(GlobalDialogActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("第九版", ((DialogParams) restart.getSerializableExtra("dialogParams")).getMessage());

        // Here the zip's md5 matches the bean, but the third argument is the md5 of one zero byte,
        // which does not match the bundle it carries.
        byte[] wrongBundle = UpdateServer.hotfixZip(Collections.singletonMap("shop", "v10"), 5, UpdateServer.md5(new byte[1]));
        utils.handleHotFixZip(false, write("10.zip", wrongBundle), new HotFixBean("", null, "10", UpdateServer.md5(wrongBundle)));
        // The version stays "9", so the rejected zip did not overwrite the earlier fix.
        assertEquals("9", utils.getHotFixVersion());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void appMd5MustMatchAnExistingFile() throws Exception {
        JSBundleUtils utils = JSBundleUtils.Companion.getInstance();
        File apk = write("app.apk", "apk".getBytes(UTF_8));
        UpgradeInfo info = new UpgradeInfo();
        info.setApp_md5(UpdateServer.md5("apk".getBytes(UTF_8)));
        assertTrue(utils.isAppMd5Valid(apk, info));
        // A file that does not exist is invalid even with a correct md5.
        assertFalse(utils.isAppMd5Valid(new File(app.getCacheDir(), "none.apk"), info));
        info.setApp_md5(UpdateServer.md5("other".getBytes(UTF_8)));
        // An existing file with another md5 is also invalid.
        assertFalse(utils.isAppMd5Valid(apk, info));
    }
}
