/*
 * Builds a permission-request dialog body with a title, message and two buttons. Each button
 * reports to a PermissionDialogCallBack and may dismiss through a GlobalDialogCallBack. The
 * callbacks and the dismiss flag are read only when clicked, so the setters may run after
 * construction.
 */
package com.telbevik.android.upgrade.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevik.android.upgrade.R;
import com.telbevik.pop_mobile.GlobalDialogCallBack;
import com.telbevik.pop_mobile.PermissionDialogCallBack;

public class RequestPermissionDialogView extends LinearLayout {

    private TextView titleView;
    private TextView contentView;
    private TextView notUseView;
    private TextView agreeView;

    private PermissionDialogCallBack callBack;
    private GlobalDialogCallBack globalDialogCallBack;
    /**
     * Defaults to false, so the agree button leaves the dialog open unless setDismissDialog(true)
     * is called.
     */
    private boolean dismissDialog = false;

    public RequestPermissionDialogView(Context context, String title, String content, String cancelStr, String agreeStr) {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.dialog_request_permission, this, true);
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        notUseView = findViewById(R.id.tvNotUse);
        agreeView = findViewById(R.id.tvAgree);

        // A null or empty title or content hides its TextView instead of leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(VISIBLE);
            contentView.setText(content);
        } else {
            contentView.setVisibility(GONE);
        }

        // Button labels are set as given, with no empty check.
        notUseView.setText(cancelStr);
        agreeView.setText(agreeStr);

        notUseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decline button dismisses after notifying the callback, whatever
                // dismissDialog holds.
                if (callBack != null) {
                    callBack.onNotUseClick(v);
                }
                if (globalDialogCallBack != null) {
                    globalDialogCallBack.dismiss();
                }
            }
        });

        agreeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onAgreeClick(v);
                }
                if (dismissDialog) {
                    if (globalDialogCallBack != null) {
                        globalDialogCallBack.dismiss();
                    }
                }
            }
        });
    }

    public void setCallBack(PermissionDialogCallBack callBack) {
        this.callBack = callBack;
    }


    public void setGlobalDialogCallBack(GlobalDialogCallBack globalDialogCallBack) {
        this.globalDialogCallBack = globalDialogCallBack;
    }

    /**
     * Only the agree button reads this flag.
     */
    public void setDismissDialog(boolean dismissDialog) {
        this.dismissDialog = dismissDialog;
    }
}
