/*
 * Shows one question string as a list row built from the widget_question_item layout. onInit finds
 * the question_message TextView, and updateView then writes the given string into it. onInit must
 * run before updateView, or the check on questionMessage throws.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.telbevik.im.kotlin.customer.service.plugin.R;
import cn.telbevik.im.kotlin.ui.impl.ui.widget.base.ListItemBaseView;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionItemWidget extends ListItemBaseView<String> {

    private TextView questionMessage;

    @Override
    public void onInit(final AttributeSet attrs) {
        super.onInit(attrs);
        final View findViewById = findViewById(R.id.question_message);
        // Kotlin's Intrinsics throws IllegalStateException if the layout has no question_message
        // view.
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.question_message)");
        questionMessage = (TextView) findViewById;
    }

    @Override
    public int getInflateResId() {
        return R.layout.widget_question_item;
    }

    @Override
    public void updateView(final String text) {
        final TextView questionMessage = this.questionMessage;
        if (questionMessage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("questionMessage");
        }
        // A null string is shown as empty text, so a reused row never keeps its previous question.
        questionMessage.setText(text == null ? "" : text);
    }

    public QuestionItemWidget(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
