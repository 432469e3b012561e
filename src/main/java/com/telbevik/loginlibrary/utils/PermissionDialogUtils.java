/*
 * Shows a one-button dialog that explains a permission, and reports the button press back through
 * IPermissionDialogResult.
 */
package com.telbevik.loginlibrary.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;

import com.telbevik.uikit.alert.ButtonItem;
import com.telbevik.uikit.alert.MCDialog;
import com.telbevik.uikit.alert.TextViewItem;

public class PermissionDialogUtils {
    /**
     * The dialog heading is a fixed prefix plus permissionDes, or a generic permission word when
     * permissionDes is empty. The title parameter becomes the left-aligned 13sp message body, not
     * the heading.
     */
    public static void showPermissionDialog(Context context,String permissionDes,String title,IPermissionDialogResult confirmResult) {
        final TextViewItem item = new TextViewItem().gravity(Gravity.LEFT).text(title).textSize(13);
        final String permissionMe = "美菜需要申请" + (TextUtils.isEmpty(permissionDes) ? "权限" : permissionDes);
        MCDialog.Builder builder = MCDialog.newBuilder(context)
                .title(permissionMe)
                .message(item)
                .button(new ButtonItem()
                        .text("我知道了")
                        .textSize(14)
                        .onClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The callback is optional; with a null confirmResult the button
                                // runs no code of its own here.
                                if(confirmResult!=null) {
                                    confirmResult.confirm();
                                }
                            }
                        }));
        builder.show();
    }

    /**
     * Called once the user presses the dialog's only button.
     */
    public interface IPermissionDialogResult {
        void confirm();
    }
}
