/*
 * Four-box input for a four-character image code. A hidden XEditText receives each keystroke,
 * moves its first character into the codes list and is emptied again right away; the four
 * TextViews only mirror that list. On every text change the clipboard is also read, and content of
 * one to four characters replaces the list, after which the clipboard is cleared. Delete keys come
 * from XEditText's listener and pop the last entry. Every change goes through showCode, which
 * redraws the boxes and reports to OnInputListener.
 */
package cn.telbevik.rtc.machine.verify.ui;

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

import cn.telbevik.rtc.base.RtcXLogUtil;
import cn.telbevik.rtc.base.UIUtil;
import cn.telbevik.rtc.machine.verify.R;

import com.telbevik.pop_mobile.MethodInvoker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageCodeInputWidget extends RelativeLayout {


    private Context context;
    /**
     * Display-only boxes filled from codes; they are never edited directly.
     */
    private TextView tv_code1, tv_code2, tv_code3, tv_code4;
    /**
     * Receives typed input but is emptied on each change, so its text never builds up.
     */
    private XEditText et_code;
    private View v1, v2, v3, v4;
    /**
     * Holds up to four single-character entries; getPhoneCode joins them in order.
     */
    private List<String> codes = new ArrayList<>(4);

    private InputMethodManager imm;

    private OnInputListener onInputListener;

    public ImageCodeInputWidget(Context context) {
        this(context, null);
    }

    public ImageCodeInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCodeInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadView();
    }

    /**
     * setColor runs here so that the first box is highlighted before any input arrives.
     */
    private void initView(View view) {
        tv_code1 = (TextView) view.findViewById(R.id.tv_code1);
        tv_code2 = (TextView) view.findViewById(R.id.tv_code2);
        tv_code3 = (TextView) view.findViewById(R.id.tv_code3);
        tv_code4 = (TextView) view.findViewById(R.id.tv_code4);
        et_code = (XEditText) view.findViewById(R.id.et_code);
        et_code.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        v1 = view.findViewById(R.id.v1);
        v2 = view.findViewById(R.id.v2);
        v3 = view.findViewById(R.id.v3);
        v4 = view.findViewById(R.id.v4);
        setColor();
    }

    /**
     * 加载视图
     */
    private void loadView() {
        // Clears the clipboard first so that content copied earlier is not pasted on the first
        // keystroke.
        clearClipboard();
        // 获取输入法
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //加载
        View view = LayoutInflater.from(context).inflate(R.layout.widget_image_code_input, this);
        initView(view);
        initEvent();
    }

    private void initEvent() {

        // Only afterTextChanged acts; the other two callbacks are left empty.
        et_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clipboard is checked on every edit, so pasting happens when any key is typed
                // while the clipboard holds text.
                String content = getClipContent();

                RtcXLogUtil.INSTANCE.logE("appvendor", "afterTextChanged: ======>content");
                // Saved so that the code after a paste attempt can be compared with this one.
                String previous = getPhoneCode();
                if (!TextUtils.isEmpty(content)) {
                    showVerCode(content);
                    //清除剪切板
                    clearClipboard();
                }
                // A paste that changed the code only resets the field. Otherwise the typed text is
                // taken as one character, e.g. typing "xy" with two codes stored appends "x" as
                // the third.
                if (!TextUtils.isEmpty(content) && !previous.equals(getPhoneCode())) {
                    if (s != null && s.length() > 0) {
                        et_code.setText("");
                    }
                } else {
                    if (s != null && s.length() > 0) {
                        // Calling setText("") fires this watcher again with empty text, and that
                        // pass adds nothing.
                        et_code.setText("");
                        // Rejects input whose default-charset bytes outnumber its characters, i.e.
                        // multi-byte characters such as Chinese.
                        if (s.toString().getBytes().length != s.toString().length()) {
                            return;
                        }
                        // Input past the fourth character is dropped rather than replacing an
                        // entry.
                        if (codes.size() < 4) {
                            codes.add(s.toString().length() > 1 ? s.toString().substring(0, 1) : s.toString());
                            showCode();
                        }

                    }
                }

            }
        });


        et_code.setDelKeyEventListener(new XEditText.OnDelKeyEventListener() {
            @Override
            public void onDeleteClick() {
                RtcXLogUtil.INSTANCE.logE("appvendor", "initEvent: ======>监听验证码删除按键");

                // A delete with an empty list does nothing and fires no callback.
                if (codes.size() > 0) {
                    codes.remove(codes.size() - 1);
                    showCode();
                }
            }
        });
    }

    /**
     * 获取 剪切板 内容
     */
    private String getClipContent() {
        // Any failure while reading the clipboard, including a missing text item, is logged and
        // yields an empty string.
        final String[] text = {""};
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null && cm.hasPrimaryClip() && MethodInvoker.getPrimaryClip(cm) != null
                    && MethodInvoker.getPrimaryClip(cm).getItemCount() > 0) {
                // Only the first clip item is read.
                text[0] = MethodInvoker.getPrimaryClip(cm).getItemAt(0).getText().toString();
                RtcXLogUtil.INSTANCE.logE("getFromClipboard text length=" + text[0].length());
            }
        } catch (Exception e) {
            RtcXLogUtil.INSTANCE.logE("getFromClipboard error " + e.getMessage());
        }
        return text[0];
    }

    /**
     * Public so that hosts can also clear the clipboard, for example before showing the widget.
     */
    public void clearClipboard() {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            try {
                // Does nothing when the clipboard has no clip or no items.
                if (cm.hasPrimaryClip() && MethodInvoker.getPrimaryClip(cm) != null && MethodInvoker.getPrimaryClip(cm).getItemCount() > 0) {
                    //清除剪切板
                    cm.setPrimaryClip(MethodInvoker.getPrimaryClip(cm));
                    cm.setText(null);
                }
            } catch (Exception e) {
                RtcXLogUtil.INSTANCE.logE(e.getMessage());
            }
        }
    }


    /**
     * 显示验证码
     */
    private void showCode() {
        // Boxes beyond the list size are cleared to "", so shrinking the list blanks trailing
        // boxes.
        String code1 = "", code2 = "", code3 = "", code4 = "";
        if (codes.size() >= 1) {
            code1 = codes.get(0);
        }
        if (codes.size() >= 2) {
            code2 = codes.get(1);
        }
        if (codes.size() >= 3) {
            code3 = codes.get(2);
        }
        if (codes.size() >= 4) {
            code4 = codes.get(3);
        }

        tv_code1.setText(code1);
        tv_code2.setText(code2);
        tv_code3.setText(code3);
        tv_code4.setText(code4);
        // Highlighting and the listener callback follow every redraw, including those after
        // delete, paste and clearCode.
        setColor();
        callBack();

    }

    /**
     * 回调验证码结果
     */
    private void callBack() {
        // With no listener set, changes only update the display.
        if (onInputListener == null) {
            return;
        }

        // onSuccess fires each time the list reaches exactly four, with the joined code; any other
        // size fires onInput.
        if (codes.size() == 4) {
            onInputListener.onSuccess(getPhoneCode());
        } else {
            onInputListener.onInput();
        }
    }

    /**
     * 粘贴显示
     */
    private void showVerCode(String content) {
        // The non-ASCII check uses the trimmed text, but the split below uses the untrimmed
        // content.
        if (content.trim().getBytes().length != content.trim().length()) {
            UIUtil.INSTANCE.showToast("验证码不能包含中文！");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Splitting on "" yields one string per char, e.g. "ab12" gives ["a","b","1","2"].
        String[] s = content.split("");
        // Content of five or more characters is ignored and leaves the current code unchanged.
        if (s.length > 0 && s.length < 5) {
            if (codes != null && codes.size() > 0) {
                codes.clear();
            }
            if (codes != null) {
                codes.addAll(Arrays.asList(s));
                showCode();
            }
        }

    }

    /**
     * 清空验证码
     */
    public void clearCode() {
        // An already empty list is left alone, so no callback fires.
        if (codes.size() > 0) {
            codes.clear();
            showCode();
        }
    }

    /**
     * 获取验证码
     */
    public String getPhoneCode() {
        // Joins the entries in input order and returns "" when the list is empty.
        StringBuilder sb = new StringBuilder();
        for (String s : codes) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 设置输入键盘显示
     */
    public void showSoftInput() {
        if (imm == null || et_code == null) {
            return;
        }
        // Focus is requested at once and the keyboard is asked for 200 ms later by a posted
        // Runnable.
        et_code.requestFocus();
        et_code.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(et_code, 0);
            }
        }, 200);
    }

    /**
     * 设置背景颜色
     */
    private void setColor() {
        // Resets all four underlines to gray, then marks the next slot to fill in green.
        int colorGray = Color.parseColor("#DDDDDD");
        int colorGreen = Color.parseColor("#FF15BB5C");
        setBackground(v1, colorGray);
        setBackground(v2, colorGray);
        setBackground(v3, colorGray);
        setBackground(v4, colorGray);
        if (codes.size() == 0) {
            setBackground(v1, colorGreen);
        }
        if (codes.size() == 1) {
            setBackground(v2, colorGreen);
        }
        if (codes.size() == 2) {
            setBackground(v3, colorGreen);

        }
        // With three or four codes the last box stays green, since there is no fifth box.
        if (codes.size() >= 3) {
            setBackground(v4, colorGreen);
        }
    }

    /**
     * 设置背景
     */
    private void setBackground(View view, int color) {
        // Loads the same drawable resource for each box.
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.bg_c_8_f_ddd);
        if (drawable != null) {
            // mutate gives each view its own drawable state, so one box's stroke color does not
            // change the others.
            drawable.mutate();
            drawable.setStroke(UIUtil.INSTANCE.dip2px(1), color);
            view.setBackground(drawable);
        }

    }

    /**
     * Replaces the cap-characters flag set in initView.
     */
    public void setInputType(int type) {
        et_code.setInputType(type);
    }

    public void setDefaultInputType() {
        et_code.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Pass null to stop the callbacks.
     */
    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    /**
     * onInput reports each change short of four characters, and onSuccess reports the full
     * four-character code.
     */
    public interface OnInputListener {
        void onInput();

        void onSuccess(String code);
    }

}
