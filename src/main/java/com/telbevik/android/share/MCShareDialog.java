/*
 * Shows a bottom sheet built with MCDialog that offers WeChat chat, WeChat Moments and a cancel
 * button, and reports the user's choice to OnShareItemClickListener as an action code. Listeners
 * are set through chained setters before calling show(), and each call to show() inflates a fresh
 * layout and dialog.
 */
package com.telbevik.android.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.telbevik.android.alert.ButtonItem;
import com.telbevik.android.alert.MCDialog;

public class MCShareDialog {
    /**
     * Read only when show() builds the dialog, so a dismiss listener set afterwards does not reach
     * a dialog that is already shown.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Read at click time and may be null, so each click handler checks it before calling.
     */
    private OnShareItemClickListener onShareItemClickListener;
    private Context context;

    public MCShareDialog(Context context) {
        this.context = context;
    }

    @SuppressLint("InflateParams")
    public void show() {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.mc_share_ui_dialog, null);
        // Full width with no margin and no corner radius at the bottom of the screen; the back key
        // and a touch outside both cancel it.
        final MCDialog dialog = MCDialog.newBuilder(context, contentView)
                .dialogGravity(Gravity.BOTTOM)
                .backgroundColor(Color.WHITE)
                .dialogWidthPercent(1)
                .bgRadius(0)
                .dialogMargin(0)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .button(new ButtonItem().text("取消").textColor(0xff333333).backgroundColor(Color.WHITE).onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only reports CANCEL; this handler does not dismiss the dialog
                        // itself.
                        if (onShareItemClickListener != null) {
                            onShareItemClickListener.onShareItemClick(OnShareItemClickListener.CANCEL);
                        }
                    }
                }))
                .onDismissListener(onDismissListener)
                .create();

        contentView.findViewById(R.id.wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting, so the sheet closes even when no listener is set.
                dialog.dismiss();
                if (onShareItemClickListener != null) {
                    onShareItemClickListener.onShareItemClick(OnShareItemClickListener.WX);
                }
            }
        });

        contentView.findViewById(R.id.wxMoments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onShareItemClickListener != null) {
                    onShareItemClickListener.onShareItemClick(OnShareItemClickListener.WX_MOMENT);
                }
            }
        });


        dialog.show();
    }

    public MCShareDialog onShareItemClickListener(OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
        return this;
    }

    public MCShareDialog onDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public interface OnShareItemClickListener {
        /**
         * Action codes passed to onShareItemClick: 0 for cancel, 1 for WeChat chat, 2 for Moments.
         */
        int CANCEL = 0x00, WX = 0x01, WX_MOMENT = 0x02;

        void onShareItemClick(int action);
    }
}
