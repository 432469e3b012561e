/*
 * Drives the upgrade dialogs end to end. An UpdateServer per test publishes a build, and the React
 * module's beginUpgrade starts the flow. Each GlobalDialogActivity the code launches is caught
 * from the app's started-activity queue and brought up by nextDialog, then the test taps its
 * buttons. The dialog type is read from the static dialogType after each launch. Intents the flow
 * starts that are not dialogs must be taken off the queue in order, or nextDialog would build the
 * wrong activity.
 */
package com.telbevik.android.upgrade.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.misalia.update.MCUpdate;
import com.telbevik.android.upgrade.Await;
import com.telbevik.android.upgrade.R;
import com.telbevik.android.upgrade.Upgrade;
import com.telbevik.android.upgrade.util.DialogCallback;
import com.telbevik.pop_mobile.JsHost;
import com.telbevik.pop_mobile.PermissionDialogCallBack;
import com.telbevik.pop_mobile.reactnative.MCReactJavaUpgradeModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.update.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class GlobalDialogActivityTest {
    private UpdateServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] apk = "apk of build 97".getBytes(UTF_8);

    /**
     * Runs before every test so that each one gets a clean FileProvider cache and its own server
     * with build 97 already published.
     */
    @Before
    public void startServer() throws Exception {
        Await.freshFileProvider();
        server = new UpdateServer();
        // Points the update client at this test's server. Without this, beginUpgrade would query
        // an address left from an earlier test.
        MCUpdate.setBaseUrl(server.url());
        // Publishes build 97 with the apk bytes held in the apk field. The local update test
        // writes those same bytes to 97.apk.
        server.publishApp(97, "0", 1, "4.5 上线", "更快", apk);
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Waits with peek, which leaves the intent queued, then takes it with get and runs the
     * activity through setup. The consumed intent is never seen again by later calls.
     */
    private GlobalDialogActivity nextDialog() throws InterruptedException {
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(GlobalDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void upgradeDialogDownloadsAfterNotificationPermissionAndInstallsAfterInstallSetting() throws Exception {
        // Notifications start disabled, so the upgrade must go through the notification permission
        // dialog before it downloads.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // Installs start forbidden, so the finished download must go through the unknown-sources
        // dialog before installing.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        // Calls the module as JavaScript would, by its registered name "MCAndroidUpgrade".
        new JsHost().<MCReactJavaUpgradeModule>module("MCAndroidUpgrade").beginUpgrade("1");

        GlobalDialogActivity upgrade = nextDialog();
        // 4 is the dialog this published build opens first.
        assertEquals(4, GlobalDialogActivity.dialogType);
        assertEquals("4.5 上线", ((TextView) upgrade.findViewById(R.id.tvUpgradeTitle)).getText().toString());
        // The close icon is hidden for this published build, so the user cannot dismiss it.
        assertEquals(View.GONE, upgrade.findViewById(R.id.ivClose).getVisibility());
        upgrade.findViewById(R.id.tvUpgradeNow).performClick();

        // Tapping upgrade now, while notifications are off, opens dialog type 5, which asks for
        // the permission.
        GlobalDialogActivity permission = nextDialog();
        assertEquals(5, GlobalDialogActivity.dialogType);
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // The permission request also queues an activity with the system request action. Taking it
        // here keeps the next nextDialog from building it as a dialog.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        // Notifications are enabled before the result is delivered, so a check of the enabled
        // state inside the handler sees them on.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting the permission closes the prompt, and the download proceeds in the background.
        assertTrue(permission.isFinishing());

        GlobalDialogActivity unknownSources = nextDialog();
        assertEquals(6, GlobalDialogActivity.dialogType);
        // The first upgrade dialog, not the new one, shows the finished download: its progress
        // reads 100% and its tip reads the download success string.
        assertEquals("100%", ((TextView) upgrade.findViewById(R.id.tvDownloadProgress)).getText().toString());
        assertEquals(app.getString(R.string.download_success), ((TextView) upgrade.findViewById(R.id.tvDownloadTips)).getText().toString());
        // Agreeing opens the system page for unknown app sources for a result.
        unknownSources.findViewById(R.id.tvAgree).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(unknownSources).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());

        // Installs are allowed before the result comes back, so the result handler finds the
        // permission granted and proceeds to install.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The returned result closes the dialog and starts the install, so the next started
        // activity is the install view.
        shadowOf(unknownSources).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(unknownSources.isFinishing());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install is an ACTION_VIEW intent with the package-archive type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void downloadedApkOpensLocalUpdateWhoseButtonInstallsAndCloseDismisses() throws Exception {
        // Writing 97.apk under the external update folder before starting makes the flow find
        // build 97 already downloaded.
        File local = new File(app.getExternalFilesDir("update"), "apk/97.apk");
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), apk);
        // Installs are allowed here, so the install button must lead straight to the install view
        // with no unknown-sources step.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        new JsHost().<MCReactJavaUpgradeModule>module("MCAndroidUpgrade").beginUpgrade("1");

        GlobalDialogActivity dialog = nextDialog();
        // 2 is the local update dialog opened for an apk already on disk.
        assertEquals(2, GlobalDialogActivity.dialogType);
        dialog.findViewById(R.id.localUpgradeNow).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // The close icon dismisses the dialog without starting anything.
        dialog.findViewById(R.id.localCloseIv).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void permissionPromptAndRestartDialogButtonsReachTheirCallbacksAndClose() {
        List<String> clicks = new ArrayList<>();
        // Type 1 takes a PermissionDialogCallBack. Its two methods record confirm and cancel into
        // clicks.
        GlobalDialogActivity.startDialog(app, 1, new PermissionDialogCallBack() {
            @Override
            public void onConfirm(View view) {
                clicks.add("confirm");
            }

            @Override
            public void onCancel(View view) {
                clicks.add("cancel");
            }
        });
        // Built directly from the next started intent. startDialog queues the start at once, so no
        // waiting is needed.
        GlobalDialogActivity prompt = Robolectric.buildActivity(GlobalDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        prompt.findViewById(R.id.tvAgree).performClick();
        assertTrue(prompt.isFinishing());

        com.telbevik.android.upgrade.bean.DialogParams params = new com.telbevik.android.upgrade.bean.DialogParams();
        params.setMessage("重启后生效");
        // Type 3 takes a DialogCallback and a DialogParams whose message is the text shown in
        // tvUpgradeDesc.
        GlobalDialogActivity.startDialogWithParams(app, 3, new DialogCallback() {
            @Override
            public void onCancel() {
                clicks.add("close");
            }

            @Override
            public void onConfirm() {
                clicks.add("restart");
            }
        }, params);
        GlobalDialogActivity restart = Robolectric.buildActivity(GlobalDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("重启后生效", ((TextView) restart.findViewById(R.id.tvUpgradeDesc)).getText().toString());
        // On this dialog the close icon reaches onCancel, which records "close".
        restart.findViewById(R.id.localCloseIv).performClick();
        assertTrue(restart.isFinishing());
        // The list order proves each tap reached exactly one callback: confirm from the first
        // dialog, then close from the second.
        assertEquals("[confirm, close]", clicks.toString());
    }

    @Test
    public void marketUpgradeOpensTheInstalledAppMarket() throws Exception {
        // Publishes build 98 with other arguments than the setUp build. This one sends the upgrade
        // to the app market instead of downloading.
        server.publishApp(98, "1", 0, "4.6 上线", "应用市场", apk);
        ComponentName market = new ComponentName("com.xiaomi.market", "com.xiaomi.market.Main");
        // The package manager must know the market activity and both filters below, or the market
        // app would not be found.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(market);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(market, launcher);
        // A VIEW filter with the market scheme lets a market details link resolve to this
        // activity.
        IntentFilter details = new IntentFilter(Intent.ACTION_VIEW);
        details.addCategory(Intent.CATEGORY_DEFAULT);
        details.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(market, details);
        new JsHost().<MCReactJavaUpgradeModule>module("MCAndroidUpgrade").beginUpgrade("1");

        // No download dialog follows: tapping upgrade now opens the market at once.
        nextDialog().findViewById(R.id.tvUpgradeNow).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), opened.getDataString());
        // The intent is tied to the market package, so no other app can take the link.
        assertEquals("com.xiaomi.market", opened.getPackage());
    }

    @Test
    public void cancelOfTheNotificationAndUnknownSourcesPromptsClosesThem() throws Exception {
        List<String> clicks = new ArrayList<>();
        GlobalDialogActivity.startDialog(app, 1, new PermissionDialogCallBack() {
            @Override
            public void onConfirm(View view) {
                clicks.add("confirm");
            }

            @Override
            public void onCancel(View view) {
                clicks.add("cancel");
            }
        });
        GlobalDialogActivity prompt = nextDialog();
        // The not-now button reaches onCancel and closes the prompt.
        prompt.findViewById(R.id.tvNotUse).performClick();
        assertTrue(prompt.isFinishing());
        assertEquals("[cancel]", clicks.toString());

        // Installs are forbidden, so calling install directly must open the unknown-sources dialog
        // first.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        // The apk path need not exist: the permission check comes first and stops the flow at the
        // dialog.
        Upgrade.Companion.getInstance().install(app, new File(app.getExternalFilesDir("update"), "apk/97.apk"));
        GlobalDialogActivity unknownSources = nextDialog();
        assertEquals(6, GlobalDialogActivity.dialogType);
        unknownSources.findViewById(R.id.tvNotUse).performClick();
        assertTrue(unknownSources.isFinishing());
        // The static dialogShowing flag is cleared when the dialog is turned down.
        assertFalse(GlobalDialogActivity.dialogShowing);
        // Turning it down starts neither the settings page nor an install.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
