/*
 * Shows HTML text in a TextView and replaces each <a> link with a clickable span. The span draws
 * in the theme colour and opens MCWebViewActivity with the link's URL in the "url" extra, instead
 * of following the link in the default way.
 */
package com.telbevik.loginlibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.ui.activity.MCWebViewActivity;

public class TextViewLinkSpanUtil {

    public static void textLinkClick(Context context, String txt, TextView textView) {
        Spanned sp = Html.fromHtml(txt);
        textView.setText(sp);
        // The movement method is set before the text is read back, which makes the TextView store
        // its text as Spannable. The cast below depends on that, and the movement method is also
        // what delivers taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        Spannable spannable = (Spannable) text;
        // The links are read from the TextView's own copy, and their start and end positions are
        // taken from it as well. Because both copies come from the same Spanned, offsets match in
        // the rebuilt builder.
        URLSpan[] urlSpans = spannable.getSpans(0, text.length(), URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(sp);
        style.clearSpans();//should clear old spans
        for (URLSpan urlSpan : urlSpans) {
            int flag = style.getSpanFlags(urlSpan);
            final String link = urlSpan.getURL();
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The captured context starts the activity with no new-task flag, so it is
                    // expected to be an Activity context.
                    Intent intent = new Intent();
                    intent.putExtra("url", link);
                    intent.setClass(context, MCWebViewActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Global.THEME_COLOR);
                }
            }, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), flag);
            style.removeSpan(urlSpan);
        }
        // The rebuilt text replaces the original, so only the custom ClickableSpans are left on
        // the link ranges.
        textView.setText(style);
    }

}
