/*
 * Holds a single private int constant, RECYCLER_TYPE_QUESTION_TAG, set to 1.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget;

public final class CSWelcomeQuestionItemViewKt {
    private static final int RECYCLER_TYPE_QUESTION_TAG = 1;
}
