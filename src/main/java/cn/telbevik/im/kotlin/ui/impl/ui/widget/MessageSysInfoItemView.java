/*
 * A list row that shows a system message rendered from HTML. Its Data can also carry a background,
 * a text colour and a link callback. updateView applies the background and the colour, then sets
 * the text in one of two ways. Without a callback it sets the plain Html.fromHtml result. With a
 * callback it sets a copy in which each URLSpan is replaced by a ClickableSpan that passes its URL
 * to the callback. onInit gives the TextView LinkMovementMethod so that these spans receive taps.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import cn.telbevik.im.kotlin.ui.impl.R;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListBaseData;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MessageSysInfoItemView extends ListItemBaseView<MessageSysInfoItemView.Data> {

    private TextView sysInfoMessage;

    public MessageSysInfoItemView(Context context) {
        super(context);
    }


    /**
     * Parses the HTML into a mutable builder and rewrites every URLSpan across the whole text. The
     * span array is fetched before the loop, so removing spans inside setLinkClickable does not
     * disturb the iteration.
     */
    private CharSequence getClickableHtml(String html, Function1<? super String, Unit> clickAction) {
        CharSequence spannedHtmlText = Html.fromHtml(html);
        Intrinsics.checkExpressionValueIsNotNull(spannedHtmlText, "Html.fromHtml(html)");
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtmlText);
        URLSpan[] urls = (URLSpan[]) clickableHtmlBuilder.getSpans(0, spannedHtmlText.length(),
                URLSpan.class);
        Intrinsics.checkExpressionValueIsNotNull(urls, "clickableHtmlBuilder.get\u2026pan::class.java\n        )");

        for (URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span, clickAction);
        }
        return clickableHtmlBuilder;

    }

    private void setLinkClickable(SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan, final Function1<? super String, Unit> clickAction) {

        // Start, end and flags are read before the URLSpan is removed, because getSpanStart and
        // getSpanEnd return -1 once a span is no longer attached.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);

        // Added over the same range and with the same flags as the URLSpan; the URLSpan is then
        // removed.
        ClickableSpan clickableSpan = (ClickableSpan) (new ClickableSpan() {
            public void onClick(View view) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                // The URL is read from the captured URLSpan at click time; a null URL makes the
                // click do nothing.
                String url = urlSpan.getURL();
                if (url != null) {
                    clickAction.invoke(url);
                    return;
                }
            }

            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkParameterIsNotNull(ds, "ds");
                super.updateDrawState(ds);
                // Keeps the styling from the superclass but removes the underline.
                ds.setUnderlineText(false);
            }
        });
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        // With the URLSpan removed, a tap runs only the callback and not the URLSpan's default
        // action of opening the URL.
        clickableHtmlBuilder.removeSpan(urlSpan);
        // Exclusive at both ends, so text inserted right at either edge of the link is not
        // coloured.
        clickableHtmlBuilder.setSpan(new ForegroundColorSpan(0xFF0DAF52), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


    }

    @Override
    public void onInit(AttributeSet attrs) {
        super.onInit(attrs);
        View findViewById = findViewById(R.id.sys_info_message);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.sys_info_message)");
        sysInfoMessage = (TextView) findViewById;

        // Without a movement method the TextView ignores taps on ClickableSpans, so the callback
        // would never fire.
        sysInfoMessage.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override

    public int getInflateResId() {
        return R.layout.item_message_sys_info_view;
    }

    @Override

    public void updateView(Data data) {
        if (data == null) {
            Intrinsics.throwNpe();
        }
        // A null background becomes resource id 0, which setBackgroundResource treats as no
        // background.
        sysInfoMessage.setBackgroundResource(data.getBackground() != null ? data.getBackground() : 0);

        sysInfoMessage.setTextColor(data.getTextColor() != null ? data.getTextColor() : 0x77000000);

        // Without a callback, links stay as URLSpans, and taps on them fall to the URLSpan's own
        // onClick through LinkMovementMethod.
        sysInfoMessage.setText((data.getCallback() == null) ?
                Html.fromHtml(data.getRawData()) :
                getClickableHtml(data.getRawData(), data.getCallback()));

    }

    /**
     * 第二个参数是消息的背景的资源id(需要图片资料)
     *
     * @param data             消息内容
     * @param background       消息的背景的资源id
     * @param textColor        消息内容的颜色 默认灰色
     * @param callback         消息内容的超链点击事件 String
     */
    public static final class Data extends ListBaseData<String> {
        /**
         * A nullable drawable resource id; null means no background.
         */
        private final Integer background;

        private final Integer textColor;

        /**
         * Nullable; when it is set, the links in the text call it with their URL instead of
         * opening it.
         */
        private final Function1<String, Unit> callback;

        public final Integer getBackground() {
            return background;
        }

        public final Integer getTextColor() {
            return textColor;
        }

        public final Function1<String, Unit> getCallback() {
            return callback;
        }


        public Data(String data, @DrawableRes Integer background, Integer textColor,
                    Function1<? super String, Unit> callback) {
            super(data);
            // Rejects a null message text; the others may be null.
            Intrinsics.checkParameterIsNotNull(data, "message");
            this.background = background;
            this.textColor = textColor;
            this.callback = (Function1<String, Unit>) callback;
        }

        /**
         * Bridge for Kotlin default arguments: mask bits 2, 4 and 8 mark background, textColor and
         * callback as omitted, and each of these becomes null. For example, mask 6 (2 | 4) nulls
         * both the background and the colour and keeps the callback. The marker argument is
         * ignored.
         */
        public Data(String data, Integer background, Integer textColor, Function1 callback, int mask, DefaultConstructorMarker marker) {
            this(data, (mask & 2) != 0 ? null : background, (mask & 4) != 0 ? null : textColor, (mask & 8) != 0 ? null : callback);
        }


        @Override
        public String getTypeName() {
            // Reports the name of ListItemType.messageRevoke as this data's type key.
            return ListItemType.messageRevoke.name();
        }
    }
}
