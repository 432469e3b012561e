/*
 * Builds a four-box verification code entry. Typed keys and pasted clipboard text both arrive
 * through one edit text, are moved into the digits list, and that list is drawn into four text
 * views with the next open box outlined in the theme color. Each change in the edit text runs
 * afterTextChanged. That either replaces all digits with clipboard text or appends one typed
 * character, then empties the edit text again, so the digits list holds the code. renderDigits
 * redraws boxes and borders and then tells the listener whether four characters are present. The
 * delete-key callback removes the last digit through the same path.
 */
package com.telbevik.loginlibrary.widgets;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCToastUtils;
import com.telbevik.loginlibrary.utils.UIUtils;
import com.telbevik.loginlibrary.utils.XEditText;
import com.telbevik.pop_mobile.MethodInvoker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 验证码输入框
 */
public class PhoneCode extends RelativeLayout {

    /**
     * Receives progress from checkComplete: onInput after each change that leaves fewer than four
     * characters, and onSuccess with the joined code once all four boxes are filled.
     */
    public interface InputListener {

        void onInput();

        void onSuccess(String pCode);
    }

    public Context context;

    public XEditText codeInput;

    public TextView code1Text;
    public TextView code2Text;
    public TextView code3Text;
    public TextView code4Text;

    public View boxView1;
    public View boxView2;
    public View boxView3;
    public View boxView4;

    public InputMethodManager inputMethodManager;
    /**
     * Holds the entered code as up to four single-character strings in box order; the boxes, the
     * borders and getPhoneCode all read from this list.
     */
    public List<String> digits = new ArrayList<>(4);

    public InputListener inputListener;

    public PhoneCode(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * The clipboard is cleared before anything else, so text copied earlier is not taken as a
     * pasted code on the first keystroke. Views must be bound before listeners are attached, since
     * addListeners uses codeInput.
     */
    public final void initView() {
        //清空剪动板
        clearClipboard();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.mc_login_phone_code, this);
        bindViews(rootView);
        addListeners();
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

                // The clipboard is read on every change; a non-empty clipboard is treated as a
                // paste and handled before the typed text.
                String content = getClipContent();
                MCLogUtils.e("telbevik", "afterTextChanged: ======>content");
                // previous lets the code tell whether the paste actually changed the digits;
                // handleInput leaves them unchanged for content longer than four characters or
                // with multi-byte characters.
                String previous = getPhoneCode();
                if (!TextUtils.isEmpty(content)) {
                    handleInput(content);
                    clearClipboard();
                }
                // When a paste changed the code, the raw text is only cleared; otherwise the typed
                // text is consumed in the else branch.
                if (!TextUtils.isEmpty(content) && !previous.equals(getPhoneCode())) {
                    if (null != s && s.length() > 0) {
                        codeInput.setText("");
                    }
                } else {
                    if (null != s && s.length() > 0) {
                        // The edit text is emptied after every keystroke, so each new key arrives
                        // as a short string. The change this causes runs afterTextChanged again
                        // with empty text, which the length check turns into a no-op.
                        codeInput.setText("");
                        // A string whose byte count differs from its char count holds a character
                        // that encodes to several bytes, such as Chinese text; it is dropped
                        // without a message.
                        if(s.toString().getBytes().length!=s.toString().length()){
                            return;
                        }
                        if (digits.size() < 4) {
                            // Only the first character is kept. For example, with digits [1, 2]
                            // and a typed 7 the list becomes [1, 2, 7], the third box shows 7 and
                            // the fourth box gets the theme border.
                            digits.add(s.length() > 1 ? s.toString().substring(0, 1) : s.toString());
                            renderDigits();
                        }
                    }
                }
            }
        });

        codeInput.setDelKeyEventListener(new XEditText.OnDelKeyEventListener() {
            @Override
            public void onDeleteClick() {
                MCLogUtils.e("telbevik", "initEvent: ======>监听验证码删除按键");
                // Because the edit text is always empty, the platform delete has nothing to
                // remove; this callback deletes from the digits list instead and does nothing when
                // the list is already empty.
                if (digits.size() > 0) {
                    digits.remove(digits.size() - 1);
                    renderDigits();
                }
            }
        });

    }

    /**
     * 绑定View
     */
    public final void bindViews(View rootView) {
        code1Text = rootView.findViewById(R.id.tv_code1);
        code2Text = rootView.findViewById(R.id.tv_code2);
        code3Text = rootView.findViewById(R.id.tv_code3);
        code4Text = rootView.findViewById(R.id.tv_code4);

        codeInput = rootView.findViewById(R.id.et_code);
        // Only the capital-characters flag is set here; resetInputType and setInputType replace it
        // later.
        codeInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        boxView1 = rootView.findViewById(R.id.v1);
        boxView2 = rootView.findViewById(R.id.v2);
        boxView3 = rootView.findViewById(R.id.v3);
        boxView4 = rootView.findViewById(R.id.v4);
        // Digits are empty at this point, so the first box starts with the theme border.
        refreshBorders();
    }

    public void setOnInputListener(InputListener listener) {
        inputListener = listener;
    }

    public void resetInputType() {
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public void setInputType(int type) {
        codeInput.setInputType(type);
    }

    public final void setBoxBorder(View boxView, int color) {
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.shape_bg_phone_code);
        if (null != drawable) {
            // mutate() gives this box a state of its own, so the stroke recolours no other box.
            drawable = (GradientDrawable) drawable.mutate();
            drawable.setStroke(UIUtils.dip2px(1.0), color);
            boxView.setBackground(drawable);
        }
    }

    /**
     * All four boxes are first reset to grey, then the box at index digits.size() is outlined in
     * the theme color; sizes 3 and 4 both pick the fourth box, since there is no fifth.
     */
    public final void refreshBorders() {
        int stokeColor = Color.parseColor("#DDDDDD");
        int themeColor = Global.THEME_COLOR;
        setBoxBorder(boxView1, stokeColor);
        setBoxBorder(boxView2, stokeColor);
        setBoxBorder(boxView3, stokeColor);
        setBoxBorder(boxView4, stokeColor);
        if (digits.size() == 0) {
            setBoxBorder(boxView1, themeColor);
        }
        if (digits.size() == 1) {
            setBoxBorder(boxView2, themeColor);
        }
        if (digits.size() == 2) {
            setBoxBorder(boxView3, themeColor);
        }
        if (digits.size() >= 3) {
            setBoxBorder(boxView4, themeColor);
        }
    }

    /**
     * 渲染输入数字
     */
    public final void renderDigits() {
        // Missing positions show an empty string, so after a delete the vacated box is blanked.
        String code1 = digits.size() >= 1 ? digits.get(0) : "";
        String code2 = digits.size() >= 2 ? digits.get(1) : "";
        String code3 = digits.size() >= 3 ? digits.get(2) : "";
        String code4 = digits.size() >= 4 ? digits.get(3) : "";
        code1Text.setText(code1);
        code2Text.setText(code2);
        code3Text.setText(code3);
        code4Text.setText(code4);
        refreshBorders();
        // checkComplete runs after every redraw, so the listener hears about typing, pasting and
        // deleting alike.
        checkComplete();
    }

    /**
     * 处理用户输入
     *
     * @param content 用于输入内容。
     */
    public final void handleInput(String content) {

         // A trimmed paste containing multi-byte characters is rejected with a toast and leaves
         // the digits untouched.
         if(content.trim().getBytes().length!=content.trim().length()){
             MCToastUtils.showToast("验证码不能包含中文！");
             return;
         }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Splitting on the empty pattern yields one string per character, so "1234" gives four
        // entries. Only 1 to 4 entries replace the current digits, so a five-character paste is
        // ignored.
        String[] chars = content.split("");
        if (chars.length > 0 && chars.length < 5) {
            if (null != digits && digits.size() > 0) {
                digits.clear();
            }
            if (null != digits) {
                digits.addAll(Arrays.asList(chars));
                renderDigits();
            }
        }
    }

    /**
     * 检查是否完成
     */
    public final void checkComplete() {
        if (null == inputListener) {
            return;
        }
        // Only exactly four characters count as complete; any other size reports onInput.
        if (digits.size() == 4) {
            inputListener.onSuccess(getPhoneCode());
        } else {
            inputListener.onInput();
        }
    }


    /**
     * 获取验证码
     *
     * @return 手机验证码
     */
    public String getPhoneCode() {
        // Concatenates the digits in box order; an empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (String digit : digits) {
            builder.append(digit);
        }
        return builder.toString();
    }

    /**
     * 清空剪动板
     */
    public void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboard) {
            try {
                // Acts only when a primary clip with at least one item exists; the clip is set
                // again and the text is then set to null. Any exception is logged and swallowed.
                if (clipboard.hasPrimaryClip() && null != MethodInvoker.v(clipboard)) {
                    if (MethodInvoker.v(clipboard).getItemCount() > 0) {
                        clipboard.setPrimaryClip(MethodInvoker.v(clipboard));
                        clipboard.setText(null);
                    }
                }
            } catch (Exception e) {
                MCLogUtils.e(e.getMessage());
            }
        }
    }

    public void showKeyboard() {
        if (null != inputMethodManager && null != codeInput) {
            codeInput.requestFocus();
            // The keyboard request is posted on the view 200 ms after focus is requested; nothing
            // happens if the service or the input view is missing.
            codeInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(codeInput, 0);
                }
            }, 200);
        }
    }

    /**
     * 获取剪贴板
     */
    private String getClipContent() {
        // Returns the text of the first clip item, or an empty string when there is no clip or any
        // step throws.
        final String[] content = {""};
        try {
            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (null != clipboard) {
                if (clipboard.hasPrimaryClip() && null != MethodInvoker.v(clipboard)) {
                    if (MethodInvoker.v(clipboard).getItemCount() > 0) {
                        ClipData.Item item = MethodInvoker.v(clipboard).getItemAt(0);
                        CharSequence text = item.getText();
                        content[0] = text.toString();
                        MCLogUtils.e(Global.TAG, "getFromClipboard text length=" + content[0].length());
                    }
                }
            }
        } catch (Exception e) {
            MCLogUtils.d(Global.TAG, "getFromClipboard error");
            e.printStackTrace();
        }
        return content[0];
    }


}
