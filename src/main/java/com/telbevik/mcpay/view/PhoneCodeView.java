/*
 * Six-cell verification code entry built on an inner EditTextView. Each piece of typed text is
 * cleared from that field at once, and its first character is appended to codes, up to six. The
 * delete key, reported through the EditTextView listener, removes the last entry. After every
 * change, refreshText copies codes into the six cells (as dots in cipher mode), highlights the
 * underline of the next empty cell and notifies the listener. init must inflate the views before
 * initListeners runs, since the listeners attach to etCode.
 */
package com.telbevik.mcpay.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbevik.mcpay.R;
import com.telbevik.pop_mobile.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneCodeView extends RelativeLayout {
    public final Context context;
    public static final String TAG = "PhoneCodeView";
    public EditTextView etCode;
    public TextView codeText1;
    public TextView codeText2;
    public TextView codeText3;
    public TextView codeText4;
    public TextView codeText5;
    public TextView codeText6;
    public View underline1;
    public View underline2;
    public View underline3;
    public View underline4;
    public View underline5;
    public View underline6;
    /**
     * One-character strings in cell order; the size stays between 0 and 6 and decides both the
     * highlighted cell and whether the code is complete.
     */
    public List<String> codes = new ArrayList<>(6);
    public OnInputListener listener;
    public boolean isCipherText;
    public InputMethodManager inputMethodManager;

    public PhoneCodeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PhoneCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public interface OnInputListener {
        void onInput();

        void onSuccess(String code);
    }

    /**
     * Runs at the end of every refresh: six entries give onSuccess with the joined code, and any
     * other count, including zero after clearCode, gives onInput.
     */
    public final void notifyResult() {
        if (listener == null)
            return;
        if (codes.size() == 6) {
            listener.onSuccess(getPhoneCode());
        } else {
            listener.onInput();
        }
    }

    public EditTextView getEt_code() {
        return etCode;
    }

    public void clearCode() {
        // Clearing the field re-enters afterTextChanged with empty text, which its length check
        // ignores.
        etCode.setText("");
        codes.clear();
        refreshText();
    }

    public void deleteLast(){
        // An empty list is a no-op, so deleting at zero neither redraws nor notifies.
        if(codes.size()>0){
            codes.remove(codes.size()-1);
            refreshText();
        }
    }


    public void setInputType(int isCipher){
        // Replaces the input type set in initViews.
        etCode.setInputType(isCipher);
    }

    public void setIsCipherText(boolean isCipherText){
        // Takes effect on the next refreshText; cells already shown keep their text until then.
        this.isCipherText = isCipherText;
    }


    public final void initListeners() {
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    // Emptying the field first means each keystroke arrives on its own; this
                    // re-enters the watcher with empty text, which the length check stops.
                    etCode.setText("");
                    // String.getBytes uses the platform charset, UTF-8 on Android, so any
                    // non-ASCII text has more bytes than chars and is dropped: "5" is 1 byte and 1
                    // char and is kept, while "é" is 2 bytes and 1 char and is rejected.
                    if (s.toString().getBytes().length != s.toString().length()) {
                        return;
                    }
                    if (codes.size() < 6) {
                        // Only the first character is kept, so pasting "123" adds just "1"; once
                        // six entries exist, further input is discarded.
                        codes.add(s.toString().length() > 1 ? s.toString().substring(0, 1) : s.toString());
                        refreshText();
                    }
                }


            }
        });

        etCode.setDelKeyEventListener(new EditTextView.OnDeleteClickListener() {
            @Override
            public void onDeleteClick() {
                Log.e(TAG, "initEvent: ======>监听验证码删除按键");
                PhoneCodeView.this.deleteLast();
            }
        });

    }


    /**
     * 获取手机验证码
     *
     */
    public String getPhoneCode() {
        // Joins entries in cell order; an empty list yields an empty string.
        StringBuilder sb = new StringBuilder();
        for (String str : codes) {
            sb.append(str);
        }
        return sb.toString();
    }

    public final void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.phone_code_view_layout, this);
        codeText1 = rootView.findViewById(R.id.tv_code1);
        codeText2 = rootView.findViewById(R.id.tv_code2);
        codeText3 = rootView.findViewById(R.id.tv_code3);
        codeText4 = rootView.findViewById(R.id.tv_code4);
        codeText5 = rootView.findViewById(R.id.tv_code5);
        codeText6 = rootView.findViewById(R.id.tv_code6);
        underline1 = rootView.findViewById(R.id.v1);
        underline2 = rootView.findViewById(R.id.v2);
        underline3 = rootView.findViewById(R.id.v3);
        underline4 = rootView.findViewById(R.id.v4);
        underline5 = rootView.findViewById(R.id.v5);
        underline6 = rootView.findViewById(R.id.v6);
        etCode = rootView.findViewById(R.id.et_code);
        etCode.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        updateBorders();
    }

    public final void init() {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Views are inflated first because initListeners attaches to etCode.
        initViews();
        initListeners();

    }


    public final void setBorderColor(View view, int color) {
        // A fresh drawable is loaded and mutated for each call, so changing the stroke on one cell
        // does not affect the others.
        GradientDrawable background = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.pay_bg_shape_phone_code_view);
        // If the drawable cannot be loaded, the view keeps its current background.
        if (background != null) {
            background = (GradientDrawable) background.mutate();
            background.setStroke(DisplayUtils.dpToPx(context, 1.0F), color);
            view.setBackground(background);
        }
    }

    public final void updateBorders() {
        int borderColor = Color.parseColor("#DDDDDD");
        int borderSelectColor = Color.parseColor("#15bb5c");
        try {
            // The resource colour replaces the parsed default when it resolves; on any exception
            // the parsed value stays.
            borderSelectColor = context.getResources().getColor(R.color.pay_color_15bb5c);
        } catch (Exception e) {

        }

        // 设置初始边框颜色
        setBorderColor(underline1, borderColor);
        setBorderColor(underline2, borderColor);
        setBorderColor(underline3, borderColor);
        setBorderColor(underline4, borderColor);
        setBorderColor(underline5, borderColor);
        setBorderColor(underline6, borderColor);


        // At most one cell is highlighted: the one at index codes.size(), the next to be filled.
        // With two entries that is underline3, and with six none is.
        if (codes.size() == 0)
            setBorderColor(underline1, borderSelectColor);
        if (codes.size() == 1)
            setBorderColor(underline2, borderSelectColor);
        if (codes.size() == 2)
            setBorderColor(underline3, borderSelectColor);
        if (codes.size() == 3)
            setBorderColor(underline4, borderSelectColor);
        if (codes.size() == 4)
            setBorderColor(underline5, borderSelectColor);
        if (codes.size() == 5)
            setBorderColor(underline6, borderSelectColor);
    }


    public final void refreshText() {
        // Cells beyond the current size get empty text.
        String code1 = codes.size() >= 1 ? codes.get(0) : "";
        String code2 = codes.size() >= 2 ? codes.get(1) : "";
        String code3 = codes.size() >= 3 ? codes.get(2) : "";
        String code4 = codes.size() >= 4 ? codes.get(3) : "";
        String code5 = codes.size() >= 5 ? codes.get(4) : "";
        String code6 = codes.size() >= 6 ? codes.get(5) : "";
        // Cipher mode shows a dot for each filled cell and leaves empty cells empty.
        if (isCipherText) {
            if (!TextUtils.isEmpty(code1))
                codeText1.setText("·");
            else
                codeText1.setText(code1);
            if (!TextUtils.isEmpty(code2))
                codeText2.setText("·");
            else
                codeText2.setText(code2);
            if (!TextUtils.isEmpty(code3))
                codeText3.setText("·");
            else codeText3.setText(code3);
            if (!TextUtils.isEmpty(code4))
                codeText4.setText("·");
            else codeText4.setText(code4);
            if (!TextUtils.isEmpty(code5))
                codeText5.setText("·");
            else codeText5.setText(code5);
            if (!TextUtils.isEmpty(code6))
                codeText6.setText("·");
            else codeText6.setText(code6);
        } else {
            codeText1.setText(code1);
            codeText2.setText(code2);
            codeText3.setText(code3);
            codeText4.setText(code4);
            codeText5.setText(code5);
            codeText6.setText(code6);
        }
        // Borders and text are updated before the listener is notified, so the callback sees the
        // refreshed cells.
        updateBorders();
        notifyResult();
    }



    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }
}
