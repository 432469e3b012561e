/*
 * Turns a DialogBean into an AlertDialog that can't be cancelled. A constructor stores a weak
 * context, the bean and a callback. setBuilder passes them to an ABuilder, which inflates the
 * layout, fills the title and content, adds one clickable TextView per button and creates the
 * dialog. show() displays the dialog and then puts the inflated view into its window. Static
 * factories build three preset beans with fixed texts, colours and "ok"/"cancel" codes. Button
 * taps dismiss the dialog and report code and index, while content links report their URL through
 * MyURLSpan without dismissing.
 */
package com.telbevik.pop_mobile.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.telbevik.pop_mobile.DialogBean;
import com.telbevik.uikit.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds and shows an AlertDialog from a DialogBean. Each dialog's buttons and links report to
 * the callback given to that dialog.
 */
public class AlertDialogUtil {
    /**
     * builder and dialog are both set in setBuilder. dialog stays null when the bean is null,
     * which makes show() do nothing.
     */
    private CallBack callBack;
    private WeakReference<Context> contextRef;
    private DialogBean bean;
    private ABuilder builder;
    private AlertDialog dialog;

    /**
     * A dialog described by JSON; it has no callback, so its buttons only close it.
     */
    public AlertDialogUtil(Context context, String jsonStr) {
        contextRef = new WeakReference<>(context);
        // If MsgParseUtil yields no bean, setBuilder creates no dialog and show() does nothing.
        bean = MsgParseUtil.parseDiaLogBean(jsonStr);
        setBuilder();
    }

    public AlertDialogUtil(Context context, DialogBean dialogBean, CallBack callBack) {
        contextRef = new WeakReference<Context>(context);
        this.callBack = callBack;
        this.bean = dialogBean;
        setBuilder();
    }

    /**
     * Preset with a bold, left-aligned title, HTML content whose myFont tags carry size and
     * colour, and a single button coded "ok".
     */
    public static DialogBean getCommonPermissionDialogBean() {
        DialogBean bean = new DialogBean();
        DialogBean.TitleBean titleBean = new DialogBean.TitleBean();
        titleBean.setText("\"示例商户\",需要获取以下权限为您提供更好的体验");
        titleBean.setTextColor("#333333");
        titleBean.setBold(true);
        titleBean.setTextSize(16);
        titleBean.setAlign("left");

        DialogBean.ContentBean contentBean = new DialogBean.ContentBean();
        contentBean.setText("<b><myFont size= '16' color= '#333333'>数据存储</myFont></b><br/><myFont size= '14' color= '#333333'>读取相册以便选择文件，同时也用于保存软件日志以便提供更好的服务</myFont><br/><br/>" +
                "<b><myFont size= '16' color= '#333333'>设备信息</myFont></b><br/><myFont size= '14' color= '#333333'>完成安全风控、进行统计和服务推送。</myFont><br/><br/>" +
                "<myFont size= '14' color= '#333333'>如果您选择了'不再询问',可以去：设置-应用管理中选择打开授权</myFont><br/><br/>");

        contentBean.setTextColor("#666666");
        contentBean.setAlign("left");
        contentBean.setTextSize(14);
        contentBean.setBold(false);

        List<DialogBean.ButtonBean> buttonBeans = new ArrayList<>();
        DialogBean.ButtonBean buttonBean = new DialogBean.ButtonBean();
        buttonBean.setText("知道了");
        buttonBean.setCode("ok");
        buttonBean.setTextColor("#3072F6");
        buttonBean.setTextSize(14);
        buttonBean.setBold(false);
        buttonBeans.add(buttonBean);

        bean.setTitle(titleBean);
        bean.setButtonMode("row");
        bean.setContent(contentBean);
        bean.setButtons(buttonBeans);
        return bean;
    }

    /**
     * "cancel" is added before "ok", so in row mode it sits first with index 0 and "ok" gets index
     * 1. Callers that test the code, as NativeSupport.gotoSet does, do not depend on this order.
     */
    public static DialogBean getNotificationDialogBean() {
        DialogBean bean = new DialogBean();
        DialogBean.TitleBean titleBean = new DialogBean.TitleBean();
        titleBean.setText("\"示例商户\",温馨提示您");
        titleBean.setTextColor("#333333");
        titleBean.setBold(true);
        titleBean.setTextSize(16);
        titleBean.setAlign("left");

        DialogBean.ContentBean contentBean = new DialogBean.ContentBean();
        contentBean.setText("开启推送通知，不错过重要消息");
        contentBean.setTextColor("#666666");
        contentBean.setAlign("left");
        contentBean.setTextSize(14);
        contentBean.setBold(false);

        List<DialogBean.ButtonBean> buttonBeans = new ArrayList<>();
        DialogBean.ButtonBean buttonBean = new DialogBean.ButtonBean();
        buttonBean.setText("去开启");
        buttonBean.setCode("ok");
        buttonBean.setTextColor("#3072F6");
        buttonBean.setTextSize(14);
        buttonBean.setBold(false);

        DialogBean.ButtonBean buttonBean2 = new DialogBean.ButtonBean();
        buttonBean2.setText("暂不开启");
        buttonBean2.setCode("cancel");
        buttonBean2.setTextColor("#3072F6");
        buttonBean2.setTextSize(14);
        buttonBean2.setBold(false);
        buttonBeans.add(buttonBean2);
        buttonBeans.add(buttonBean);

        bean.setTitle(titleBean);
        bean.setButtonMode("row");
        bean.setContent(contentBean);
        bean.setButtons(buttonBeans);
        return bean;
    }

    /**
     * Each item adds a bold name line and a description line to the HTML, followed by a fixed
     * closing note. For example, two items give four lines before the note, and a null or empty
     * list leaves only the note.
     */
    public static DialogBean getPermissionDialogBean(List<DialogBean.PermissionItem> permissionItems) {
        DialogBean bean = new DialogBean();
        DialogBean.TitleBean titleBean = new DialogBean.TitleBean();
        titleBean.setText("\"示例商户\",需要获取以下权限为您提供更好的体验");
        titleBean.setTextColor("#333333");
        titleBean.setBold(true);
        titleBean.setTextSize(16);
        titleBean.setAlign("left");

        DialogBean.ContentBean contentBean = new DialogBean.ContentBean();
        String content = "";
        if (permissionItems != null && permissionItems.size() > 0) {
            for (int i = 0; i < permissionItems.size(); i++) {
                StringBuilder sb = new StringBuilder();
                DialogBean.PermissionItem permissionItem = permissionItems.get(i);
                sb.append("<b><myFont size= '16' color= '#333333'>" + permissionItem.getName() + "</myFont></b><br/>");
                sb.append("<myFont size= '14' color= '#333333'>" + permissionItem.getDescription() + "</myFont><br/>");
                content += sb.toString();
            }
        }
        contentBean.setText(content + "<br/><myFont size= '14' color= '#333333'>如果您选择了'不再询问',可以去：设置-应用管理中选择打开授权</myFont><br/><br/>");

        contentBean.setTextColor("#666666");
        contentBean.setAlign("left");
        contentBean.setTextSize(14);
        contentBean.setBold(false);

        List<DialogBean.ButtonBean> buttonBeans = new ArrayList<>();
        DialogBean.ButtonBean buttonBean = new DialogBean.ButtonBean();
        buttonBean.setText("知道了");
        buttonBean.setCode("ok");
        buttonBean.setTextColor("#3072F6");
        buttonBean.setTextSize(14);
        buttonBean.setBold(false);
        buttonBeans.add(buttonBean);

        bean.setTitle(titleBean);
        bean.setButtonMode("row");
        bean.setContent(contentBean);
        bean.setButtons(buttonBeans);
        return bean;
    }

    /**
     * The chain order matters. setView reads the context, the bean and the callback (links capture
     * the callback while the content is styled), so those setters must run before it.
     * generateViewId, used in createTextView, needs API 17.
     */
    @TargetApi(17)
    private void setBuilder() {
        builder = new ABuilder();
        if (bean != null) {
            dialog = builder.setContext(contextRef.get())
                    .setBean(bean)
                    .setCallBack(callBack)
                    .setView()
                    .createDialog();
        }
    }

    public CallBack getCallBack() {
        return callBack;
    }

    /**
     * showDialog must run before setDialogConfig. AlertDialog installs its own layout when first
     * shown, so a view set on the window earlier would be replaced.
     */
    public void show() {
        if (dialog != null) {
            builder.showDialog().setDialogConfig();
        }
    }

    /**
     * btnCode is a button's code or, for a content link, the link URL. btnIndex is the button's
     * position in the list, and always 0 for links.
     */
    public interface CallBack {
        void btnClick(String btnCode, int btnIndex);
    }

    /**
     * Holds the state for one dialog and is the click listener of every button view it creates, so
     * onClick must recover the button from the view's tag.
     */
    public static final class ABuilder implements View.OnClickListener {
        private WeakReference<Context> contextRef;
        private DialogBean bean;
        private AlertDialog dialog;
        private View viewLayout;
        private CallBack callBack;

        @RequiresApi(api = 17)
        private TextView createTextView() {
            TextView mTextView = new TextView(contextRef.get());
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 80, 1.0f
            );

            LinearLayout.LayoutParams lb = (LinearLayout.LayoutParams) layoutParams;
            lb.setMargins(0, 20, 0, 20);
            mTextView.setLayoutParams(layoutParams);
            mTextView.setGravity(Gravity.CENTER);

            mTextView.setId(View.generateViewId());
            mTextView.setOnClickListener(this);
            return mTextView;
        }

        /**
         * Back presses and touches outside don't close the dialog. Only a button tap dismisses it;
         * link taps leave it open.
         */
        public AlertDialog createDialog() {
            dialog = new AlertDialog.Builder(contextRef.get()).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * Converts dp to pixels using the display density; for example, 16 dp at density 2.0 gives
         * 32.
         */
        public int dp2px(Context context, float dpValue) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
        }

        /**
         * The dialog is dismissed before the callback runs. A view without a ButtonBean tag, or a
         * null callback, only dismisses it.
         */
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            DialogBean.ButtonBean buttonBean = (DialogBean.ButtonBean) v.getTag();
            if (buttonBean != null && callBack != null) {
                callBack.btnClick(buttonBean.getCode(), buttonBean.getIndex());
            }
        }

        /**
         * Color.parseColor throws IllegalArgumentException for a malformed colour, and an empty
         * colour keeps the default. The "" align mode falls through to centred gravity.
         */
        public void setButtonStyle(TextView mTextView, DialogBean.ButtonBean buttonBean) {
            if (buttonBean != null) {
                mTextView.setText(buttonBean.getText());
                mTextView.setTextSize(buttonBean.getTextSize());
                if (!TextUtils.isEmpty(buttonBean.getTextColor())) {
                    mTextView.setTextColor(Color.parseColor(buttonBean.getTextColor()));
                }
                setTextBold(mTextView, buttonBean.isBold(), "");// 按钮固定居中
            }
        }

        public void setDialogConfig() {
            Window window = dialog.getWindow();
            window.setContentView(viewLayout);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(R.color.transparent_bg);
        }

        /**
         * alignMode must not be null, since equals is called on it. Anything other than "left" or
         * "right" centres the text.
         */
        public void setTextBold(TextView textView, boolean isBold, String alignMode) {
            if (isBold) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (alignMode.equals("left")) {
                textView.setGravity(Gravity.LEFT);
            } else if (alignMode.equals("right")) {
                textView.setGravity(Gravity.RIGHT);
            } else {//默认center
                textView.setGravity(Gravity.CENTER);
            }
        }

        /**
         * Type 1 styles the title and type 2 the content; other values change nothing. A missing
         * bean part or empty text hides the view with GONE. Unlike button colours, title and
         * content colours are parsed without an empty check, so they must be valid colour strings.
         */
        public void setTextStyle(TextView textView, int type) {
            if (type == 1) {
                DialogBean.TitleBean titleBean = bean.getTitle();
                if (titleBean != null) {
                    String title = titleBean.getText();
                    if (!TextUtils.isEmpty(title)) {
                        textView.setText(title);
                        textView.setTextSize(titleBean.getTextSize());
                        textView.setTextColor(Color.parseColor(titleBean.getTextColor()));
                        int me = titleBean.getMaxLines();
                        if (me > 0) {
                            textView.setMaxLines(me);
                        }
                        setTextBold(textView, titleBean.isBold(), titleBean.getAlign());
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
            if (type == 2) {
                DialogBean.ContentBean contentBean = bean.getContent();
                if (contentBean != null) {
                    String content = contentBean.getText();
                    if (!TextUtils.isEmpty(content)) {
                        // From API 24, HtmlTagHandler receives unknown tags such as myFont. The
                        // older fromHtml has no handler, so those tags are ignored and their text
                        // stays, while standard tags like b and br still take effect.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            textView.setText(Html.fromHtml(content, 0, null, new HtmlTagHandler()));
                        } else {
                            textView.setText(Html.fromHtml(content));
                        }
                        // The second call replaces the first. LinkMovementMethod extends
                        // ScrollingMovementMethod, so the view still scrolls and its spans become
                        // clickable.
                        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
                        textView.setMovementMethod(LinkMovementMethod.getInstance());

                        CharSequence text = textView.getText();
                        if (text instanceof Spanned) {
                            int end = textView.length();
                            Spanned sp = (Spanned) textView.getText();
                            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                            SpannableStringBuilder style = new SpannableStringBuilder(text);
                            if (urls != null && urls.length > 0) {
                                // When any link exists, every span from the HTML, such as bold or
                                // font spans, is removed from the copy. Only the link and blue
                                // colour spans are put back, at positions read from the untouched
                                // sp. With no links, the copy keeps all its formatting.
                                style.clearSpans();
                            }
                            for (URLSpan url : urls) {
                                MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), callBack);
                                // Link taps are routed to the dialog's callback as a button click
                                // with the URL as code and index 0, instead of opening a browser.
                                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // SPAN_EXCLUSIVE_INCLUSIVE lets the colour extend over text
                                // inserted at the link's end.
                                style.setSpan(new ForegroundColorSpan(Color.BLUE), sp
                                                .getSpanStart(url), sp.getSpanEnd(url),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                            textView.setText(style);
                        }

                        // Size, colour, line limit and alignment from the bean apply to the whole
                        // view; maxLines is applied only when positive.
                        textView.setTextSize(contentBean.getTextSize());
                        textView.setTextColor(Color.parseColor(contentBean.getTextColor()));
                        int me = contentBean.getMaxLines();
                        if (me > 0) {
                            textView.setMaxLines(contentBean.getMaxLines());
                        }
                        setTextBold(textView, contentBean.isBold(), contentBean.getAlign());
                        DialogBean.TitleBean titleBean = bean.getTitle();
                        if (titleBean != null) {
                            // Padding of 14/10 px is added only when a title bean exists with
                            // empty text. With no title bean at all, this code adds no padding.
                            if (TextUtils.isEmpty(titleBean.getText())) {
                                textView.setPadding(14, 10, 14, 10);
                            }
                        }
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }

        @SuppressLint("ResourceAsColor")
        @RequiresApi(api = 17)
        public ABuilder setView() {
            viewLayout = LayoutInflater.from(contextRef.get()).inflate(R.layout.alert_dialog_layout, null);
            LinearLayout mLinearLayout = viewLayout.findViewById(R.id.ll_btn);
            View lineView = viewLayout.findViewById(R.id.line);
            TextView titleTextView = viewLayout.findViewById(R.id.tv_title);
            TextView contentTextView = viewLayout.findViewById(R.id.tv_content);
            setTextStyle(titleTextView, 1);
            setTextStyle(contentTextView, 2);

            List<DialogBean.ButtonBean> buttonBeans = bean.getButtons();
            if (buttonBeans != null && buttonBeans.size() > 0) {
                int length = buttonBeans.size();
                String buttonMode = bean.getButtonMode();//按钮排列方式，横向或者纵向
                if (buttonMode.equals("row")) { //横行
                    mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    lineView.setVisibility(View.VISIBLE);
                    // Row mode follows every button, including the last, with a vertical divider 2
                    // px wide.
                    for (int i = 0; i < length; i++) {
                        DialogBean.ButtonBean buttonBean = buttonBeans.get(i);
                        buttonBean.setIndex(i);
                        TextView mTextView = createTextView();
                        mTextView.setTag(buttonBean);
                        setButtonStyle(mTextView, buttonBean);
                        mLinearLayout.addView(mTextView);
                        View line = new View(contextRef.get());
                        line.setBackgroundResource(R.color.line_color);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(2, -1);
                        line.setLayoutParams(layoutParams);
                        mLinearLayout.addView(line);
                    }
                } else { //纵向
                    // Column mode puts a horizontal divider 2 px high above each button, and the
                    // first divider also gets a 40 px top margin.
                    for (int i = 0; i < length; i++) {
                        View line = new View(contextRef.get());
                        line.setBackgroundResource(R.color.line_color);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 2);
                        if (i == 0) {
                            layoutParams.setMargins(0, 40, 0, 0);
                        }
                        line.setLayoutParams(layoutParams);
                        mLinearLayout.addView(line);

                        DialogBean.ButtonBean buttonBean = buttonBeans.get(i);
                        buttonBean.setIndex(i);
                        TextView mTextView = createTextView();
                        mTextView.setTag(buttonBean);
                        setButtonStyle(mTextView, buttonBean);
                        mLinearLayout.addView(mTextView);

                    }
                }
            }

            return this;
        }

        public ABuilder showDialog() {
            dialog.show();
            return this;
        }

        /**
         * Only a weak reference is kept, so the context must stay alive while setView,
         * createTextView and createDialog read it.
         */
        public ABuilder setContext(Context context) {
            contextRef = new WeakReference<Context>(context);
            return this;
        }

        public ABuilder setBean(DialogBean bean) {
            this.bean = bean;
            return this;
        }

        public ABuilder setCallBack(CallBack callBack) {
            this.callBack = callBack;
            return this;
        }
    }

    /**
     * Link span whose click goes to its dialog's callback.
     */
    public static class MyURLSpan extends ClickableSpan {
        /**
         * mCallBack is the dialog's callback, captured when the content was styled, and may be
         * null.
         */
        private String mUrl;
        private CallBack mCallBack;

        public MyURLSpan(String url, CallBack callBack) {
            mUrl = url;
            mCallBack = callBack;
        }

        /**
         * Reports the URL with index 0 and does not dismiss the dialog. With a null callback, a
         * tap does nothing.
         */
        @Override
        public void onClick(View widget) {
            if (mCallBack != null) {
                mCallBack.btnClick(mUrl, 0);
            }
        }
    }
}
