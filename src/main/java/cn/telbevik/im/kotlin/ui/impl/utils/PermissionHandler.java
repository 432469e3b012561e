/*
 * Runs a runtime permission request for a single permission. A floating explanation is shown while
 * the system request is pending, and a dialog that leads to app settings is shown when the request
 * is not made. requestPermissionNew returns early when the permission is already granted, and
 * again when PermissionUtils holds a recent request under the caller's flag. Otherwise it hands
 * off to MCPermissionManager, whose callbacks detach the floating view on the UI thread, record
 * the flag and report to the caller's IPermissionRequest. The other static helpers build
 * single-purpose MCDialog prompts and pass their button clicks to small callback interfaces.
 */
package cn.telbevik.im.kotlin.ui.impl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import cn.telbevik.im.kotlin.ui.impl.R;

import com.telbevik.baseservice.base.ConfigBase;
import com.telbevik.baseservice.permisson.IPermissionCheckResult;
import com.telbevik.baseservice.permisson.IPermissionConfirmResult;
import com.telbevik.baseservice.permisson.IPermissionDescShowResult;
import com.telbevik.baseservice.permisson.MCPermissionManager;
import com.telbevik.baseservice.permisson.PermissionMeta;
import com.telbevik.uikit.alert.ButtonItem;
import com.telbevik.uikit.alert.MCDialog;
import com.telbevik.uikit.alert.TextViewItem;

/**
 * 权限申请工具
 */
public class PermissionHandler {

    /**
     * Manager bound to the activity given to the constructor; the static request flow builds its
     * own manager instead.
     */
    private MCPermissionManager permissionManager;

    public PermissionHandler(FragmentActivity context) {
        permissionManager = new MCPermissionManager(context);
    }

    /**
     * 申请前会判断系统是否已经获取权限
     * 并且会判断 权限是否之前申请过，申请过，直接弹出权限弹窗
     *
     * @param context             当前页面
     * @param permissionFlag      代表唯一的一个权限申请键的标签，申请时，会先根据这个flag判断是否可以进行申请
     * @param permissionMeta      申请权限信息，包含系统权限、权限名称及描述文字
     * @param permissionRequest 回调
     */
    public static void  requestPermissionNew(FragmentActivity context, String permissionFlag, PermissionMeta permissionMeta, IPermissionRequest permissionRequest) {
        MCPermissionManager manager = new MCPermissionManager(context);
        // When the permission is already granted, success is reported at once, with no float view,
        // no dialog and no update to the stored flag.
        if (MCPermissionManager.hasPermission(context, permissionMeta.getPermission())) {
            if (permissionRequest != null) {
                permissionRequest.permissionGranted();
            }
            return;
        }
        // PermissionUtils.getPermission is true when the timestamp stored under this flag is less
        // than two days old, and it clears older ones. A request made within that window therefore
        // skips the system prompt and goes straight to the settings dialog.
        if (PermissionUtils.getPermission(permissionFlag)){
            showNoPermissionDialog(context, permissionMeta, new INoPermissionCallback() {
                @Override
                public void goOpen() {
                    // Both buttons report a refusal. A grant made later in settings is seen only
                    // when this method runs again and the first check passes.
                    if (permissionRequest != null) {
                        permissionRequest.permissionRefuse();
                    }
                }

                @Override
                public void refuse() {
                    if (permissionRequest != null) {
                        permissionRequest.permissionRefuse();
                    }
                }
            });
            return;
        }
        // Shows the permission name and description as a floating notice while the manager's
        // request is pending; every manager callback below removes it.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatLayerViewUtils.getInstance().showFloatLayerView(context, permissionMeta.getPermissionName(), permissionMeta.getDescripStr());
            }
        });

        manager.checkPermissonWithDesc(new IPermissionCheckResult() {
            @Override
            public void allPermissonGranted() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The detach goes through runOnUiThread because it changes the view
                        // hierarchy; the flag update and the caller's callback run on the
                        // callback's own thread.
                        FloatLayerViewUtils.getInstance().detachFloatLayerView();
                    }
                });
                // The current time is stored even on success; while the permission stays granted,
                // the first check returns before this record is ever read.
                PermissionUtils.putPermission(permissionFlag,true);
                if (permissionRequest != null) {
                    permissionRequest.permissionGranted();
                }
            }

            @Override
            public void shouldShowAuthorize(PermissionMeta permissionMeta) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FloatLayerViewUtils.getInstance().detachFloatLayerView();
                    }
                });
                // Because of this record, another request with the same flag within two days gets
                // the settings dialog instead of the system prompt.
                PermissionUtils.putPermission(permissionFlag,true);
                if (permissionRequest != null) {
                    permissionRequest.permissionRefuse();
                }
            }

            @Override
            public void shouldShowSettings(PermissionMeta meta) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FloatLayerViewUtils.getInstance().detachFloatLayerView();
                    }
                });
                PermissionUtils.putPermission(permissionFlag,true);
                // The dialog uses the outer permissionMeta, not the meta argument. Both buttons
                // report a refusal, and the go-open button also opens this app's system settings
                // page.
                showNoPermissionDialog(context, permissionMeta, new INoPermissionCallback() {
                    @Override
                    public void goOpen() {
                        if (permissionRequest != null) {
                            permissionRequest.permissionRefuse();
                        }
                    }

                    @Override
                    public void refuse() {
                        if (permissionRequest != null) {
                            permissionRequest.permissionRefuse();
                        }
                    }
                });
            }
        }, new IPermissionConfirmResult() {
            @Override
            public void confirmClick() {
                // Only removes the float layer; this callback reports neither a grant nor a
                // refusal.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FloatLayerViewUtils.getInstance().detachFloatLayerView();
                    }
                });
            }
        }, permissionMeta, false);

    }

    /**
     * With a null meta nothing is shown and the callback never fires, so the caller's
     * IPermissionRequest gets no answer.
     */
    private static void showNoPermissionDialog(FragmentActivity context, PermissionMeta permissionMeta, INoPermissionCallback callback) {
        if (permissionMeta == null) {
            return;
        }
        TextViewItem textViewItem = new TextViewItem().gravity(Gravity.LEFT).text(permissionMeta.getDescripStr()).textSize(12);
        // The title is the app's display name, then 需要申请, then the permission name; the
        // description is a left-aligned 12sp message.
        String title = ConfigBase.getAppShowName() + "需要申请" + permissionMeta.getPermissionName();
        MCDialog.newBuilder(context)
                .title(title)
                .message(textViewItem)
                .button(new ButtonItem().textColorRes(R.color.color_666666).text("取消").textSize(16)
                        .onClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.refuse();
                                }
                            }
                        }))
                .button(new ButtonItem().textColorRes(R.color.color_0DAF52).text("去打开").textSize(16)
                        .onClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.goOpen();
                                }
                                // goOpen has already run before the launch. Any exception from
                                // starting the app details screen, opened with a package: URI for
                                // this app, is caught and dropped.
                                try {
                                    Uri uri = Uri.parse("package:" + context.getPackageName());
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                                    context.startActivity(intent);
                                } catch (Exception ex) {

                                }

                            }
                        })).show();
    }

    /**
     * Nothing is shown when the description is null or empty or the context is null, and
     * permissionConfirm is then never called.
     */
    public static void showPermissionConfirmDialog(Context context, String permissionName, String descripStr, IPermissionConfirm permissionConfirm) {
        if (TextUtils.isEmpty(descripStr) || context == null) {
            return;
        }
        TextViewItem textViewItem = new TextViewItem().gravity(Gravity.LEFT).text(descripStr).textSize(12);
        MCDialog.newBuilder(context)
                .title(ConfigBase.getAppShowName() + "需要申请" + permissionName)
                .message(textViewItem)
                .button(new ButtonItem().text("我知道了").textSize(16).onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (permissionConfirm != null) {
                            permissionConfirm.confirmClick();
                        }
                    }
                }))
                .show();
    }

    /**
     * Variant with no title, 18sp text and two buttons. It uses the same null and empty guard, so
     * neither callback fires when it returns early.
     */
    public static void showPermissionDicription(Context context, String permissionDescriptionStr, IPermissionDescShowResult permissionStrShow) {
        if (TextUtils.isEmpty(permissionDescriptionStr) || context == null) {
            return;
        }
        TextViewItem textViewItem = new TextViewItem().gravity(Gravity.LEFT).text(permissionDescriptionStr).textSize(18);
        MCDialog.newBuilder(context)
                .message(textViewItem)
                .button(new ButtonItem().text("取消").textSize(18).textColorRes(R.color.color_595959).onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel dismisses the dialog itself before notifying; the allow button
                        // below only forwards accept().
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (permissionStrShow != null) {
                            permissionStrShow.cancel();
                        }
                    }
                }))
                .button(new ButtonItem().text("去允许").textSize(18).onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (permissionStrShow != null) {
                            permissionStrShow.accept();
                        }
                    }
                }))
                .show();
    }

    public interface IPermissionConfirm {
        void confirmClick();
    }

    /**
     * requestPermissionNew calls permissionGranted only when the permission is already held or the
     * manager reports all granted; every other outcome it reports is permissionRefuse.
     */
    public interface IPermissionRequest {
        void permissionGranted();

        void permissionRefuse();
    }

    /**
     * Button outcomes of showNoPermissionDialog: refuse for 取消, and goOpen for 去打开, called before
     * settings opens.
     */
    public interface INoPermissionCallback {

        public void goOpen();

        public void refuse();
    }

    /**
     * 判断是否已被拒绝且不再提醒
     * @param activity 当前activity
     * @param permission 具体申请的权限
     * @return 是否被拒绝且不再提醒
     */
    public static boolean isSelectedNotAsk(Activity activity, @NonNull String permission) {
        // shouldShowRequestPermissionRationale is also false before the permission has ever been
        // requested, so this returns true then as well as after a permanent denial.
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
