/*
 * Shows a dialog with a title, a message and a confirm button, plus a cancel button in two-button
 * mode. The constructor only stores the texts, listeners and confirm color. onCreate picks the
 * layout by mode, sets it as content and then wires the stored values into it. The constructor
 * always sets TWO_BTN, so the one-button layout is used only if mode is changed before the dialog
 * is created.
 */
package com.telbevik.loginlibrary.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbevik.loginlibrary.R;

/**
 * 双按钮 弹窗
 */
public class PubBtnDialog extends Dialog {

    public Context context;

    /*弹窗模式*/
    public enum DialogMode {
        /**
         * Chooses both the layout inflated in onCreate and whether a cancel button is wired in
         * initViews.
         */
        ONE_BTN, TWO_BTN
    }

    /*弹窗样式*/
    public DialogMode mode;

    public String title;
    public String content;
    public String confirmText;
    public String cancelText;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;
    public int confirmColor;

    public PubBtnDialog(Context context, String title, String content, String confirmText, String cancelText
        , View.OnClickListener confirmListener, View.OnClickListener cancelListener, int confirmColor) {
        super(context, R.style.DialogActivityTheme);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.confirmColor = confirmColor;
        this.mode = DialogMode.TWO_BTN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View inflate;
        if (mode == DialogMode.ONE_BTN) {
            inflate = LayoutInflater.from(context).inflate(R.layout.mc_login_dialog_single_btn, null, false);
        } else {
            inflate = LayoutInflater.from(context).inflate(R.layout.mc_login_dialog_double_btn, null, false);
        }

        setContentView(inflate);
        // Views are looked up in the inflated root after setContentView, so initViews must follow
        // it.
        initViews(inflate);
    }

    /**
     * 初始化 弹窗显示内容
     * */
    public final void initViews(View rootView) {
        ((TextView) rootView.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) rootView.findViewById(R.id.dialog_content)).setText(content);

        //确认按钮
        Button confirmBtn = rootView.findViewById(R.id.dialog_confirm_btn);
        confirmBtn.setText(confirmText);
        // confirmColor is a color value, not a resource id, since it goes straight to
        // setTextColor.
        confirmBtn.setTextColor(confirmColor);
        confirmBtn.setOnClickListener(confirmListener);

        //取消按钮
        if (mode == DialogMode.ONE_BTN) {
            // The single-button layout is not searched for a cancel button.
            return;
        }
        Button cancelBtn = rootView.findViewById(R.id.dialog_cancel_btn);
        cancelBtn.setText(cancelText);
        // A null cancel listener falls back to onCancelClicked, so the button still closes the
        // dialog.
        if (null != cancelListener) {
            cancelBtn.setOnClickListener(cancelListener);
        } else {
            cancelBtn.setOnClickListener((view) -> {
                onCancelClicked(view);
            });
        }
    }

    /**
     * 默认取消事件
     * */
    private void onCancelClicked(View view) {
        // Dialog.cancel dismisses the dialog and fires any cancel listener registered on it.
        cancel();
    }
}
