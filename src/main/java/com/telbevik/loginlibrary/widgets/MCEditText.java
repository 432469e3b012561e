/*
 * Wraps an inflated layout holding an EditText, a clear button and a show/hide button, and keeps
 * the two buttons in step with the field's focus and contents. The constructors inflate the layout
 * into this LinearLayout, and initViews wires the listeners. After that, focus changes and text
 * edits drive the clear button's visibility, while pbShowHide decides whether the show/hide button
 * is VISIBLE or GONE. Callers read the value through getText, which strips spaces, so the 3-4-4
 * spacing that formatWithSpaces inserts never reaches them.
 */
package com.telbevik.loginlibrary.widgets;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.ifc.OnTouchShowPsdButtonListener;

public class MCEditText extends LinearLayout implements View.OnClickListener {
    public static final String TAG = MCEditText.class.getSimpleName();
    public Context context;

    public EditText editText;
    public ImageView clearButton;
    public ImageView showHideButton;

    /**
     * Read on every focus change, so the choice made in setPbShowHide is reapplied each time the
     * field gains or loses focus.
     */
    public boolean pbShowHide;     // 是否显示明密文切换按钮


    public MCEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public MCEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 手机号按 3-4-4 格式插入空格
     *
     * @param text    当前文本
     * @param start   变化起始位置
     * @param isPlace 是否需要格式化
     */
    public void formatWithSpaces(CharSequence text, int start, boolean isPlace) {
        if (!isPlace) {
            return;
        }
        try {
            if (text != null && text.length() != 0) {
                StringBuilder sb = new StringBuilder(text.toString());
                // Trace: with start 0 and text "138", the length is 3, so a space is appended to
                // give "138 ". The checks below then find a space already at index 3 and change
                // nothing.
                if ((start == 0) && (sb.length() == 3 || sb.length() == 8)) {
                    sb.append(' ');
                }
                // Trace: with text "1381" and start 3, the length is 4 and the last char is not a
                // space. A space goes in before the last char, giving "138 1".
                if ((sb.length() == 4 || sb.length() == 9)
                        && (sb.charAt(sb.length() - 1) != ' ')) {
                    sb.insert(sb.length() - 1, ' ');
                }
                // These two checks repair any missing separator. A pasted "13812345678" gains a
                // space at index 3, giving "138 12345678", and then one at index 8, giving "138
                // 1234 5678".
                if ((sb.length() > 3)
                        && (sb.charAt(3) != ' ')) {
                    sb.insert(3, ' ');
                }
                if ((sb.length() > 8)
                        && (sb.charAt(8) != ' ')) {
                    sb.insert(8, ' ');
                }
                // Setting the text fires the text watchers again. Writing only when the result
                // differs keeps a watcher that calls this method from looping, and the cursor is
                // then put at the end.
                if (!sb.toString().equals(text.toString())) {
                    getEditText().setText(sb.toString());
                    getEditText().setSelection(sb.toString().length());
                }
            }
        } catch (Exception e) {
            // Any exception is only logged, so formatting never throws to the caller.
            Log.e(TAG, "-> " + e);
        }
    }

    public final void initViews(View view) {
        editText = view.findViewById(R.id.edit_text);
        clearButton = view.findViewById(R.id.btn_clear);
        showHideButton = view.findViewById(R.id.pbShowHide);

        // The watcher and the focus listener share the clear button. It starts INVISIBLE, keeping
        // its space in the row, and appears only once focused text exists.
        editText.addTextChangedListener(new ClearButtonTextWatcher());
        editText.setOnFocusChangeListener(new EditTextFocusListener());
        clearButton.setOnClickListener(MCEditText.this);
        clearButton.setVisibility(INVISIBLE);

        showHideButton.setOnClickListener(new OnTouchShowPsdButtonListener(showHideButton, editText));
    }

    public final void init() {
        // Inflating with this as parent attaches the layout's views as children before initViews
        // looks them up by id.
        View mainView = LayoutInflater.from(context).inflate(R.layout.mc_login_layout_mc_edittext, this);
        initViews(mainView);
    }

    @Override
    public void onClick(View v) {
        // Emptying the text fires ClearButtonTextWatcher, which hides the clear button while the
        // field has focus.
        if (v.getId() == R.id.btn_clear) {
            editText.setText("");
        }
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHintDesc(String s) {
        // Autofill hints need API 26, so older devices get only the visible hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editText.setAutofillHints(s);
        }
        editText.setHint(s);
    }

    public String getText() {
        // Removes every space, so "138 1234 5678" is returned as "13812345678".
        return editText.getText().toString().replace(" ", "");
    }

    public String getTextWithBlank() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setHint(int id) {
        editText.setHint(id);
    }

    public void setMaxLength(int length) {
        // Replaces all existing input filters with this single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setPbShowHide(boolean pbShowHide) {
        this.pbShowHide = pbShowHide;
        this.showHideButton.setVisibility(pbShowHide ? VISIBLE : GONE);

    }

    /**
     * 焦点变化
     */
    public class EditTextFocusListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus always hides the clear button. Gaining focus shows it only when text is
            // present; gaining focus on an empty field leaves both buttons as they were.
            if (v.getId() == R.id.edit_text) {
                if (!hasFocus) {
                    clearButton.setVisibility(INVISIBLE);

                    if (pbShowHide) {
                        showHideButton.setVisibility(VISIBLE);
                    } else {
                        showHideButton.setVisibility(GONE);
                    }

                }
                if (hasFocus && editText.getText().toString().length() > 0) {
                    clearButton.setVisibility(VISIBLE);

                    if (pbShowHide) {
                        showHideButton.setVisibility(VISIBLE);
                    } else {
                        showHideButton.setVisibility(GONE);
                    }
                }
            }
        }
    }

    /**
     * 文本变化
     */
    public class ClearButtonTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Acts only while focused, so text set on an unfocused field leaves the clear button
            // as the focus listener last set it.
            if (editText.hasFocus()) {
                clearButton.setVisibility(editText.getText().toString().length() > 0 ? VISIBLE : INVISIBLE);
            }
        }
    }
}
