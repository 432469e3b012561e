/*
 * Builds and shows a two-button alert that explains why a permission is needed. Cancel reports a
 * denial to the optional callback. The confirm button reports a grant, then opens this app's
 * system settings page so the user can change the permission there.
 */
package com.telbevik.android.scanner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

public class PermissionDialog{
    /**
     * 权限弹窗提示
     * @param context context
     * @param title 权限名称
     * @param message 权限申请的原因描述
     */
    public static void show2(final Context context, String title, String message,PermissionCallback callback) {
        // Falls back to a generic label when no title is given, so null and an empty string both
        // produce the default name in the dialog title.
        String permissionName = TextUtils.isEmpty(title) ? "权限" : title;
        final String pTitle = "青禾需要申请" + permissionName;
        final Context finalContext = context;
        new AlertDialog.Builder(context)
                .setTitle(pTitle)
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback!=null){
                            callback.onDenied();
                        }
                    }
                })
                .setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This reports only that the user chose to go to settings; the permission
                        // itself is not checked here, and this call runs before the settings
                        // screen opens.
                        if (callback!=null){
                            callback.onGranted();
                        }
                        try{
                            // The package: URI built from the context's package name points the
                            // settings action at this app's own details page.
                            Uri uri = Uri.parse("package:" + finalContext.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            finalContext.startActivity(intent);
                        }catch (Exception e){

                        }
                    }
                }).show();
    }

    /**
     * Receives the user's button choice. Neither method runs if the dialog is dismissed in some
     * other way, because no cancel listener is set.
     */
    public interface PermissionCallback{
         void onGranted();
         void onDenied();
    }
}
