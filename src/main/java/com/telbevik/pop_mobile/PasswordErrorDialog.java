/*
 * Shows a non-cancelable dialog with two buttons. Cancel closes it, while the forget-password
 * button first notifies the CallBackListener given to the constructor, when there is one, and then
 * closes it.
 */
package com.telbevik.pop_mobile;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.ifc.InterfaceImpl.CallBackListener;

public class PasswordErrorDialog extends Dialog implements View.OnClickListener {
    public TextView cancelButton;
    public TextView forgetPasswordButton;
    public Context context;
    public CallBackListener callback;

    public PasswordErrorDialog(@NonNull Context context,CallBackListener holder) {
        super(context, R.style.McPassPortDialDialog);
        this.context = context;
        this.callback = holder;
    }

    public final void bindViews() {
        cancelButton = findViewById(R.id.errorCancel);
        forgetPasswordButton = findViewById(R.id.errorForgetPassWord);
    }

    public final void setClickListeners() {
        cancelButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.errorCancel) {
            dismiss();
        } else if (viewId == R.id.errorForgetPassWord) {
            if(callback !=null){
                callback.getCallBackListener();
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before bindViews, since findViewById looks up views in this layout.
        // setClickListeners in turn needs the fields bindViews fills, or it throws
        // NullPointerException.
        setContentView(R.layout.dialog_passport_password_error_layout);
        // Together with setCancelable(false), this means back presses and outside touches do not
        // close the dialog, leaving the buttons to do so.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindViews();
        setClickListeners();
    }

}
