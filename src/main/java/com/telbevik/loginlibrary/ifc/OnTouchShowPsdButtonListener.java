/*
 * Toggles a password EditText between masked and plain text each time its linked control is
 * clicked. Each constructor registers this listener on either a TextView button or an ImageView
 * and leaves the other field null. onClick picks its branch by comparing view ids with whichever
 * control is set. mDisplayPsd starts false, so the first click shows plain text. Every toggle
 * moves the cursor to the end of the text and updates the control's label or icon.
 */
package com.telbevik.loginlibrary.ifc;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevik.loginlibrary.R;

/**
 * 密码输入框监听，点击显示文本按钮在明文暗文间切换
 */

public class OnTouchShowPsdButtonListener implements View.OnClickListener {
    private TextView mShowPsdButton;
    private ImageView mShowPsdIv;
    private EditText mEditText;
    /**
     * Holds the current mode; the constructors never read the EditText's starting input type, so
     * this flag alone decides what the next click does.
     */
    private boolean mDisplayPsd = false;//密码明文显示的标志

    public OnTouchShowPsdButtonListener(ImageView showPsdIv, EditText editText) {
        this.mShowPsdIv = showPsdIv;
        this.mEditText = editText;
        // The constructor calls setOnClickListener right away, so a null control throws here.
        this.mShowPsdIv.setOnClickListener(this);
    }

    public OnTouchShowPsdButtonListener(TextView button, EditText editText) {
        this.mShowPsdButton = button;
        this.mEditText = editText;
        this.mShowPsdButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mShowPsdButton != null && view.getId() == mShowPsdButton.getId()) {
            // The assignment flips the flag and the condition tests the new value, so false
            // becomes true and shows the text.
            if (mDisplayPsd = !mDisplayPsd) {
                //会暗文切换为明文显示
                mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                // Puts the cursor after the last character so typing continues at the end after
                // the display change.
                mEditText.setSelection(mEditText.getText().toString().length());
                // The button label names the action the next click will take: hide while plain
                // text is showing.
                mShowPsdButton.setText("隐藏");
            } else {
                //会将明文切换为暗文
                mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                mEditText.setSelection(mEditText.getText().toString().length());
                mShowPsdButton.setText("显示");
            }
        } else if (mShowPsdIv != null && view.getId() == mShowPsdIv.getId()) {
            // Same toggle as the TextView branch, but the icon changes instead of a label.
            if (mDisplayPsd = !mDisplayPsd) {
                mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mEditText.setSelection(mEditText.getText().toString().length());
                mShowPsdIv.setImageResource(R.drawable.passport_show_icon);
            } else {
                mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEditText.setSelection(mEditText.getText().toString().length());
                mShowPsdIv.setImageResource(R.drawable.passport_hide_icon);
            }
        }
    }
}
