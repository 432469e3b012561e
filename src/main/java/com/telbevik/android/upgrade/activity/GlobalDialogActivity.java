/*
 * Hosts the global dialogs in one full-screen activity whose content is picked by an integer type.
 * Callers launch it through startDialog or startDialogWithParams, which write the type and
 * callback into static fields and pass DialogParams as a serializable extra. onCreate then reads
 * those statics, builds the matching view or starts a permission request, and wires a dismiss
 * callback that clears dialogShowing and finishes. Because the type and callback are static, a
 * launch made before an earlier launch's onCreate runs overwrites the values that onCreate will
 * read.
 */
package com.telbevik.android.upgrade.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telbevik.android.upgrade.R;
import com.telbevik.android.upgrade.Upgrade;
import com.telbevik.android.upgrade.bean.DialogParams;
import com.telbevik.android.upgrade.widget.AppUpgradeDialogView;
import com.telbevik.android.upgrade.widget.LocalUpdateDialogView;
import com.telbevik.android.upgrade.widget.RequestPermissionDialogView;
import com.telbevik.android.upgrade.widget.RestartAppDialogView;
import com.telbevik.baseservice.permisson.PermissionMeta;
import com.telbevik.pop_mobile.ActivityStackManager;
import com.telbevik.pop_mobile.GlobalDialogCallBack;
import com.telbevik.pop_mobile.GlobalDialogViewCallBack;
import com.telbevik.pop_mobile.PermissionCallBack;
import com.telbevik.pop_mobile.PermissionDialogCallBack;
import com.telbevik.pop_mobile.PermissionHelper;

public class GlobalDialogActivity extends AppCompatActivity {
    /**
     * Picks what onCreate builds: 1 is a notification-permission explanation, 2 a local update, 3
     * a restart notice, 4 the app upgrade, 5 a system notification-permission request and 6 an
     * install-unknown-sources prompt. Any other value adds no view.
     */
    public static int dialogType = 1;
    /**
     * The required subtype depends on dialogType: PermissionDialogCallBack for 1,
     * PermissionCallBack for 5 and AppUpgradeDialogViewCallBack for 4, which is cast inside that
     * view.
     */
    public static GlobalDialogViewCallBack callBack;
    /**
     * Set true at launch. It is set false when the dismiss callback, a type-5 permission result or
     * a successful install-settings return finishes the activity.
     */
    public static boolean dialogShowing = false;
    /**
     * Intent extra key under which startDialogWithParams stores DialogParams and onCreate reads it
     * back.
     */
    public static String dialogParamsKey = "dialogParams";

    public RelativeLayout container;
    public DialogParams params;
    public GlobalDialogCallBack globalDialogCallBack;
    public View dialogView;

    /**
     * Launches without DialogParams, so only types 1 and 6 build their content; types 2 to 5 read
     * a null extra and skip their setup.
     */
    public static void startDialog(Context context, int dialogType, GlobalDialogViewCallBack callBack) {
        GlobalDialogActivity.dialogType = dialogType;
        GlobalDialogActivity.callBack = callBack;
        dialogShowing = true;
        Intent intent = new Intent(context, GlobalDialogActivity.class);
        // NEW_TASK lets a context that is not an activity, such as an application context, start
        // this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 传递默认参数打开全局弹窗
     */
    public static void startDialogWithParams(Context context, int dialogType, GlobalDialogViewCallBack callBack, DialogParams params) {
        GlobalDialogActivity.dialogType = dialogType;
        GlobalDialogActivity.callBack = callBack;
        dialogShowing = true;
        Intent intent = new Intent(context, GlobalDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // DialogParams and the UpgradeInfo inside it implement Serializable, which is what lets
        // them go into this extra.
        intent.putExtra(dialogParamsKey, params);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to Upgrade first. Only a RESULT_OK return for
        // REQUEST_INSTALL_SETTINGS then closes this dialog.
        Upgrade.Companion.getInstance().onActivityResult(requestCode, resultCode, data);
        if (requestCode == Upgrade.REQUEST_INSTALL_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                dialogShowing = false;
                finish();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the stack manager lists this activity only
        // while it exists.
        ActivityStackManager.getInstance().addActivity(this);
        setContentView(R.layout.global_dialog);
        // The window fills both dimensions, while the dialog view itself is added below with
        // WRAP_CONTENT.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container = findViewById(R.id.container);
        // Shared by every view-based type: dismissing clears the static flag and finishes the
        // activity, which removes the dialog.
        globalDialogCallBack = new GlobalDialogCallBack() {
            @Override
            public void onDismiss() {
                dialogShowing = false;
                finish();
            }
        };
        // Type 1 needs no DialogParams. The static callBack must be a PermissionDialogCallBack, or
        // the cast below throws ClassCastException.
        if (dialogType == 1) {
            dialogView = new RequestPermissionDialogView(this, "需要您开启通知权限\n显示下载更新进度", "在通知栏实时显示APP下载更新进度，需要您开启通知权限",
                    "暂不开启", "去开启");
            ((RequestPermissionDialogView) dialogView).setDismissDialog(true);
            ((RequestPermissionDialogView) dialogView).setCallBack((PermissionDialogCallBack) callBack);
            ((RequestPermissionDialogView) dialogView).setGlobalDialogCallBack(globalDialogCallBack);
        } else if (dialogType == 2) {
            // For types 2 to 4, if the extra or the field they need is null, no view is built and
            // the container stays empty.
            params = (DialogParams) getIntent().getSerializableExtra(dialogParamsKey);
            if (params != null && params.getUpgradeInfo() != null) {
                dialogView = new LocalUpdateDialogView(this, params.getUpgradeInfo());
                ((LocalUpdateDialogView) dialogView).setGlobalDialogViewCallBack(callBack);
                ((LocalUpdateDialogView) dialogView).setGlobalDialogCallBack(globalDialogCallBack);
            }
        } else if (dialogType == 3) {
            params = (DialogParams) getIntent().getSerializableExtra(dialogParamsKey);
            if (params != null && params.getMessage() != null) {
                dialogView = new RestartAppDialogView(this, params.getMessage());
                ((RestartAppDialogView) dialogView).setGlobalDialogViewCallBack(callBack);
                ((RestartAppDialogView) dialogView).setGlobalDialogCallBack(globalDialogCallBack);
            }
        } else if (dialogType == 4) {
            params = (DialogParams) getIntent().getSerializableExtra(dialogParamsKey);
            if (params != null) {
                // Only params is checked here. AppUpgradeDialogView reads params.getUpgradeInfo()
                // without a null check, so params must carry one.
                dialogView = new AppUpgradeDialogView(this, params);
                ((AppUpgradeDialogView) dialogView).setGlobalDialogViewCallBack(callBack);
                ((AppUpgradeDialogView) dialogView).setGlobalDialogCallBack(globalDialogCallBack);
            }
        } else if (dialogType == 5) {
            params = (DialogParams) getIntent().getSerializableExtra(dialogParamsKey);
            // Type 5 adds no view. It requests POST_NOTIFICATIONS through PermissionHelper with
            // the key "<permission>upgrade" and a rationale that names the app. Both outcomes go
            // to callBack, which must implement PermissionCallBack, and then close the activity.
            if (params != null && callBack != null) {
                PermissionMeta meta = new PermissionMeta(0, Manifest.permission.POST_NOTIFICATIONS, params.getAppName() + "需要申请开启您的通知权限以便您可以在通知栏实时显示APP下载更新进度。拒绝或取消授权不影响使用其他服务", "通知权限");
                // The results read callBack through getCallBack when they arrive, so they see
                // whatever the static holds at that moment.
                PermissionHelper.requestPermission(this, params.getAppName(), Manifest.permission.POST_NOTIFICATIONS + "upgrade", meta, new PermissionCallBack() {
                    @Override
                    public void onGranted() {
                        ((PermissionCallBack) getCallBack()).onGranted();
                        dialogShowing = false;
                        finish();
                    }

                    @Override
                    public void onDenied() {
                        ((PermissionCallBack) getCallBack()).onDenied();
                        dialogShowing = false;
                        finish();
                    }
                });
            }
        } else if (dialogType == 6) {
            // Type 6 asks the user to allow installs from unknown sources. Confirm opens the
            // install settings screen, and a RESULT_OK return with REQUEST_INSTALL_SETTINGS is
            // handled in onActivityResult.
            dialogView = new RequestPermissionDialogView(this, "需要您开启\n打开未知来源权限", "安装应用需要打开未知来源权限，请去设置中开启权限",
                    "取消", "去设置");
            ((RequestPermissionDialogView) dialogView).setGlobalDialogCallBack(globalDialogCallBack);
            ((RequestPermissionDialogView) dialogView).setCallBack(new PermissionDialogCallBack() {

                @Override
                public void onConfirm(View view) {
                    // The install-sources setting exists only from API 26 (O), so below that level
                    // confirm does nothing here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Upgrade.Companion.getInstance().openInstallSettings(GlobalDialogActivity.this);
                    }
                }

                @Override
                public void onCancel(View view) {
                }
            });
            ((RequestPermissionDialogView) dialogView).setGlobalDialogCallBack(globalDialogCallBack);
        }
        if (container != null && dialogView != null) {
            // This local name hides the DialogParams field of the same name; it holds only the
            // layout params for adding the view.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(dialogView, params);
        }
    }

    @Override
    public void onDestroy() {
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Left empty, so the back key does not close the activity; it closes only through the paths
     * that call finish.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Static accessor used by the type-5 permission callbacks to read the current callBack.
     */
    public static GlobalDialogViewCallBack getCallBack() {
        return callBack;
    }
}
