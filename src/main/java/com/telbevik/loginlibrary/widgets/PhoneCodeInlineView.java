/*
 * Wraps a single edit text for a verification code with a clear button. Each text change updates
 * the button's visibility and notifies the listener, which also gets onSuccess once the text is
 * four characters long. The button is hidden when the field loses focus or becomes empty and shown
 * when text is present. Tapping it empties the field, which runs the same notification path.
 */
package com.telbevik.loginlibrary.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telbevik.loginlibrary.R;

/**
 * 验证码输入框
 */
public class PhoneCodeInlineView extends RelativeLayout {

    public interface InputListener {

        void onInput();

        void onSuccess(String pCode);
    }

    public Context context;

    public EditText codeInput;

    public LinearLayout              clearButton;
    public InputMethodManager        inputMethodManager;
    public InputListener inputListener;

    public PhoneCodeInlineView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PhoneCodeInlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public final void initView() {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.mc_login_layout_phone_code_inline, this);
        bindViews(rootView);
        addListeners();
    }

    public EditText getEditText() {
        return codeInput;
    }

    /**
     * 添加监听
     */
    public final void addListeners() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the text length on every change, whether or not the field has
                // focus.
                if (codeInput.getText().toString().length() > 0) {
                    clearButton.setVisibility(VISIBLE);
                } else {
                    clearButton.setVisibility(GONE);
                }
                notifyListener();
            }
        });

        codeInput.setOnFocusChangeListener((view, b) -> {
            updateClearButton(view, b);
        });

        clearButton.setOnClickListener((view) -> {
            clearText(view);
        });

        // Starts hidden until a text change or focus gain shows it.
        clearButton.setVisibility(GONE);
    }

    /**
     * 绑定View
     */
    public final void bindViews(View rootView) {
        codeInput = rootView.findViewById(R.id.et_code);
        clearButton = rootView.findViewById(R.id.btn_clear);
    }

    public void setOnInputListener(InputListener listener) {
        inputListener = listener;
    }

    /**
     * 检查是否完成
     */
    public final void notifyListener() {
        // onInput fires on every change, and onSuccess fires as well when the text has exactly
        // four characters; without a listener nothing is sent.
        if (null == inputListener) {
            return;
        }
        inputListener.onInput();
        if (codeInput.getText().toString().length() == 4) {
            inputListener.onSuccess(getPhoneCode());
        }
    }


    /**
     * 获取验证码
     *
     * @return 手机验证码
     */
    public String getPhoneCode() {
        return codeInput.getText().toString();
    }

    /**
     * Losing focus always hides the button; gaining focus shows it only when the field already
     * holds text.
     */
    private void updateClearButton(View view, boolean hasFocus) {
        if (!hasFocus) {
            clearButton.setVisibility(GONE);
        }
        if (hasFocus) {
            if (codeInput.getText().toString().length() > 0) {
                clearButton.setVisibility(VISIBLE);
            }
        }
    }

    private void clearText(View view) {
        // Setting empty text runs afterTextChanged, which hides the button and notifies the
        // listener with onInput.
        codeInput.setText("");
    }
}
